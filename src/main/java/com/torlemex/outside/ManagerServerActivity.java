/*
 * Screen for viewing and editing the server entry tied to the active user. On start it shows a
 * progress dialog and fetches the user's current server name, host and key, filling the three
 * fields when the reply's code is 1. Submitting sends the edited values back and shows the
 * server's message. Both requests run on TestTask threads whose replies arrive through the Handler
 * from getHandler, told apart by the type tag getver or editUserServer.
 */
package com.torlemex.outside;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obrefen.param.ApiResultPo.UserServerReslult;
import com.torlemex.Utils.GsonManager;
import com.torlemex.conf.CommonConf;
import com.torlemex.interf.IUiUpdateHandler;
import com.torlemex.lib.Core.FIntent;
import com.torlemex.thread.TestTask;

public class ManagerServerActivity extends BaseActivity implements IUiUpdateHandler {

	private TextView cTxtback;
	private EditText cEdtSvrName;
	private EditText cEdtSvrHost;
	private EditText cEdtWzkey;
	private Button cButSubmit;

	private Handler handler;
	private WzApplication app;
	private ProgressDialog progressDlg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.app_manager_server_main);

		// The active username, stored in WzApplication at login, is sent with both the fetch and
		// the edit request.
		app = ((WzApplication)getApplication());
		bindControl();
		initControlEvent();

	}

	private void bindControl() {
		cTxtback = (TextView)findViewById(R.id.mgserver_txt_title_tag_left);
		cEdtSvrName = (EditText)findViewById(R.id.mgserver_edt_svr_name);
		cEdtSvrHost = (EditText)findViewById(R.id.mgserver_edt_svr_host);
		cEdtWzkey = (EditText)findViewById(R.id.mgserver_edt_wzkey);
		cButSubmit = (Button)findViewById(R.id.mgserver_but_submit);
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	private void initControlEvent() {
		handler = new Handler(){
			@SuppressWarnings("unchecked")
			public void handleMessage(Message msg){
				String res = msg.getData().getCharSequence("result").toString();
				// Both reply types are parsed as a UserServerReslult; for edit replies only the
				// message is used.
				UserServerReslult data = GsonManager.getIns().jsonToAnyObject(res,UserServerReslult.class);
				// Dismissed for every reply, even though only the initial fetch shows the dialog.
				progressDlg.dismiss();
				// getver marks the initial fetch; any other type, here editUserServer, falls
				// through to the toast. A fetch whose code is not 1 leaves the fields empty and
				// shows no message.
				if (msg.getData().get("type").equals("getver")){
					if(data.getCode() == 1) {
						cEdtSvrName.setText(data.getData().getSname());
						cEdtSvrHost.setText(data.getData().getUrl());
						cEdtWzkey.setText(data.getData().getWzkey());
					}
				}else{
					Toast.makeText(ManagerServerActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
				}



				super.handleMessage(msg);
			}
		};

		cButSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String svrName = cEdtSvrName.getText().toString();
				String svrHost = cEdtSvrHost.getText().toString();
				String wzKey = cEdtWzkey.getText().toString();
				String param = String.format("username=%s&svrname=%s&" + "svrhost=%s&wzkey=%s"
						,Uri.encode(app.getActiveUser()),Uri.encode(svrName),Uri.encode(svrHost),Uri.encode(wzKey));
				Thread th = new Thread(new TestTask()
						.setContext(ManagerServerActivity.this)
						.setUrl(CommonConf.API_EDIT_USER_SVR + param)
						.setType("editUserServer"));
				th.start();
			}
		});
		cTxtback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				FIntent fIntent = new FIntent(ManagerServerActivity.this,SettingActivity.class);
				startActivity(fIntent);
				// Back returns to SettingActivity and closes this screen, so it is not left on the
				// back stack.
				finish();
			}
		});

		// The dialog and the fetch come last, after the handler is built, so getHandler already
		// returns it when the task starts.
		progressDlg = new ProgressDialog(ManagerServerActivity.this);
		progressDlg.setMessage("请稍后,正在获取单机服务器数据....");
		progressDlg.setIcon(R.drawable.ic_launcher);
		progressDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDlg.setCancelable(false);
		progressDlg.show();
		Thread th = new Thread(new TestTask()
				.setContext(ManagerServerActivity.this)
				.setUrl(CommonConf.API_GET_USER_SVR + "username=" + Uri.encode(app.getActiveUser()))
				.setType("getver"));
		th.start();
	}

}
