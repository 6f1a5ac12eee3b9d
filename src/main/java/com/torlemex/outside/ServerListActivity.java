/*
 * Fetches the game server list for the active user as soon as the screen opens and shows it in a
 * grid. Choosing an entry stores its host, port and key in the shared WzApplication and opens
 * MainActivity. initControlEvent builds updateHandler and a non-cancelable progress dialog, then
 * starts a TestTask thread whose reply comes back through getHandler. The handler dismisses the
 * dialog, splits each server url, and fills gameSvrList, which runGame later reads by index.
 */
package com.torlemex.outside;

import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obrefen.param.ApiResultPo.ServerListsReslult;
import com.torlemex.Utils.GsonManager;
import com.torlemex.adapter.GameServerListAdapter;
import com.torlemex.bean.DataBase.ServerBean;
import com.torlemex.bean.GameServerBean;
import com.torlemex.conf.CommonConf;
import com.torlemex.interf.IUiUpdateHandler;
import com.torlemex.lib.Core.FIntent;
import com.torlemex.thread.TestTask;
import com.torlemex.view.MyGridView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/*
 * 转入分区
 */
public class ServerListActivity extends BaseActivity implements IUiUpdateHandler {
	/*
	 * 控制变量
	 */
	private TextView cTxtMenu;// 菜单
	MyGridView gView;// 数据
	// 消息处理对象
	public Handler updateHandler;
	public SQLiteDatabase database;
	public String userAccount;
	public String userPassword;
	List<GameServerBean> gameSvrList = new ArrayList<>();// 游戏分区集合
	GameServerListAdapter adapter;// 分区列表适配器
	String svrList;// 服务器连接信息记录
	private ProgressDialog progressDlg;
	WzApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.game_server_list);
		app = (WzApplication) this.getApplication();
		initControlEvent();
	}

	// 初始化控件及事件
	private void initControlEvent() {
		cTxtMenu = (TextView) this.findViewById(R.id.txt_tag);
		cTxtMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FIntent fIntent = new FIntent(ServerListActivity.this, SettingActivity.class);
				startActivity(fIntent);
				finish();
			}
		});

		// It is bound to the main thread because it is created during onCreate. It expects the
		// reply JSON under "result" in the message data.
		updateHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String res = msg.getData().getCharSequence("result").toString(); // 解析消息
				// The dialog is dismissed before parsing, so it closes whatever code the reply
				// carries.
				progressDlg.dismiss();
				// 解析结果
				ServerListsReslult data = GsonManager.getIns().jsonToAnyObject(res, ServerListsReslult.class);

				if (data.getCode() == 1) {// 判断成功信息
					for (ServerBean e : data.getData()) {
						GameServerBean d = new GameServerBean();
						// Each url is read as host:port, so "gamehost:7000" gives
						// ["gamehost","7000"]. An entry with no colon yields one part and is
						// skipped. With more than one colon, only the first two parts are used.
						String[] par = e.getUrl().split(":");
						if (par.length >= 2) {
							d.setHost(par[0]);
							d.setPort(par[1]);
							d.setWzkey(e.getWzkey());
							d.setName(e.getSname());
							// Entries are appended, so anything the list already held stays in
							// front of them.
							gameSvrList.add(d);
						}
					}

					// The adapter and grid exist only after a successful reply; until then gView
					// and adapter are null.
					adapter = new GameServerListAdapter(ServerListActivity.this, gameSvrList);
					gView = (MyGridView) ServerListActivity.this.findViewById(R.id.lv_gamesvr);
					gView.setAdapter(adapter);

				} else {
					Toast.makeText(ServerListActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
				}

				super.handleMessage(msg);
			}
		};

		progressDlg = new ProgressDialog(this);
		progressDlg.setMessage("请稍后,正在获取服务器数据....");
		progressDlg.setIcon(R.drawable.ic_launcher);
		progressDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// The dialog is not cancelable, so the user waits until the handler dismisses it.
		progressDlg.setCancelable(false);
		progressDlg.show();

		Thread th = new Thread(
				new TestTask().setContext(this)
						.setUrl(CommonConf.API_GET_SERVERS + "username=" + encodeParam(app.getActiveUser())));
		th.start();
	}

	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	// 实现消息操作
	@Override
	public Handler getHandler() {
		return this.updateHandler;
	}

	// 执行转区
	public void runGame(int index) {
		// index must be a valid position in gameSvrList, the list the adapter shows; otherwise get
		// throws IndexOutOfBoundsException. The host, port and key go into WzApplication, where
		// they outlive this activity after finish.
		GameServerBean e = gameSvrList.get(index);
		app.setActiveServer(e.getHost());
		app.setActivePort(e.getPort());
		app.setWzkey(e.getWzkey());
		FIntent fIntent = new FIntent(this, MainActivity.class);
		startActivity(fIntent);
		finish();
	}
}
