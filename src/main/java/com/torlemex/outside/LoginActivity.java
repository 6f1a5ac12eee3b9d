/*
 * Login screen that first checks the app version against the server. It then either forces a
 * download of the newer build or prefills the last saved credentials. Network calls run on
 * TestTask threads, and their replies come back through the Handler returned by getHandler, which
 * splits version replies from login replies by the bundle's type entry. A successful login stores
 * the user in WzApplication, records it in the login log and moves on to the server list.
 */
package com.torlemex.outside;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.obrefen.param.ApiResultPo.GetVerReslult;
import com.obrefen.param.ApiResultPo.LoginReslult;
import com.torlemex.Model.LoginLogModel;
import com.torlemex.Utils.GsonManager;
import com.torlemex.bean.DataBase.UserBean;
import com.torlemex.conf.CommonConf;
import com.torlemex.interf.IUiUpdateHandler;
import com.torlemex.lib.Core.FFCursorHelper;
import com.torlemex.lib.Core.FIntent;
import com.torlemex.thread.TestTask;

public class LoginActivity extends BaseActivity implements IUiUpdateHandler {
	private EditText cEditUserName;
	private EditText cEditPassword;
	private Button cButSubmit;
	private Button cButReg;
	private Handler handler;

	private ProgressDialog progressDlg;
	private AlertDialog.Builder normalDialog;

	/**
	 * Holds the login history: a successful login appends to it, and the version branch reads it
	 * back.
	 */
	LoginLogModel loginLogModel = new LoginLogModel(this);
	public FFCursorHelper csrHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		normalDialog = new AlertDialog.Builder(LoginActivity.this);
		// One progress dialog is reused. It is shown here for the version check, reshown with a
		// new message on each submit, and dismissed by every reply the handler receives.
		progressDlg = new ProgressDialog(LoginActivity.this);
		progressDlg.setMessage("请稍候,正在检查更新....");
		progressDlg.setIcon(R.drawable.ic_launcher);
		progressDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDlg.setCancelable(false);
		progressDlg.show();
		Thread th = new Thread(new TestTask()
				.setContext(this)
				.setUrl(CommonConf.API_GET_VER)
				.setType("getVer"));
		th.start();
		bindControl();
		initControlEvent();
	}

	@Override
	public Handler getHandler() {
		// Null until initControlEvent runs, since the handler is created there.
		return handler;
	}

	public void bindControl() {
		cEditUserName = (EditText) findViewById(R.id.login_edt_username);
		cEditPassword = (EditText) findViewById(R.id.login_edt_pwd);

		cButSubmit = (Button) findViewById(R.id.login_but_submit);
		cButReg = (Button) findViewById(R.id.login_but_reg);
	}

	public void initControlEvent() {
		csrHelper = new FFCursorHelper();
		handler = new Handler() {

			@SuppressWarnings("unchecked")
			@SuppressLint("ShowToast")
			@Override
			public void handleMessage(Message msg) {
				// Every reply must carry a result string in its bundle. The dialog is closed
				// before parsing, so it goes away whether the call succeeded or not.
				String res = msg.getData().getCharSequence("result").toString();
				progressDlg.dismiss();
				// The login task is started without setType, while the version check is tagged
				// getVer, so login replies take this branch.
				if (msg.getData().get("type") == null || msg.getData().get("type") != "getVer") {
					LoginReslult data = GsonManager.getIns().jsonToAnyObject(res,LoginReslult.class);
					if (data.getCode() == 1){
						Toast.makeText(LoginActivity.this, "登陆成功!", Toast.LENGTH_SHORT).show();

						WzApplication app = ((WzApplication) getApplication());
						// Username and password are read from the text fields as they stand when
						// the reply arrives, not from the values that were sent.
						app.setActiveUser(cEditUserName.getText().toString());
						app.setActiveUserPwd(cEditPassword.getText().toString());
						app.setActiveUserNickName(data.getData().getNickname());
						app.setActiveUserSex(data.getData().getSex());
						app.setActiveUserPhone(data.getData().getPhone());
						UserBean u = new UserBean();
						u.setUsername(app.getActiveUser());
						u.setPassword(app.getActiveUserPwd());
						// Appends one row per successful login; the newest row is the one read
						// back on the next launch.
						loginLogModel.add(u);
						FIntent fIntent = new FIntent(LoginActivity.this,ServerListActivity.class);
						startActivity(fIntent);
						finish();
					}else{
						Toast.makeText(LoginActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
					}
				}else{
					GetVerReslult data = GsonManager.getIns().jsonToAnyObject(res,GetVerReslult.class);
					// With a code other than 1 nothing happens here: the buttons stay visible and
					// no fields are prefilled.
					if (data.getCode() == 1){
						// Any difference from the built-in version string, older or newer, counts
						// as an update.
						if(!data.getData().equals(CommonConf.appVer)){
							// With both buttons hidden, the dialog's OK is the only way on; it
							// opens the download link and then exits.
							cButSubmit.setVisibility(View.GONE);
							cButReg.setVisibility(View.GONE);
							normalDialog.setTitle("提示").setMessage("已检测到有最新版本，请下载更新！")
									.setPositiveButton("确定", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											Intent intent = new Intent();
											intent.setData(Uri.parse(CommonConf.appDownUrl));
											intent.setAction("android.intent.action.VIEW");
											startActivity(intent);
											System.exit(0);
										}
									}).show();
						}else{
							// 填入最近一次的登陆记录
							csrHelper.setCsr(loginLogModel.getList());
							if (csrHelper.getCsr().getCount()>0){
								// The last cursor row is taken as the most recent login, because
								// rows are added one per successful login.
								csrHelper.getCsr().moveToLast();
								cEditUserName.setText(csrHelper.getString("username"));
								cEditPassword.setText(csrHelper.getString("password"));
							}
							Log.e("Database============","登陆记录有"+csrHelper.getCsr().getCount()+"条");
							csrHelper.getCsr().close();
						}
					}
				}
				super.handleMessage(msg);
			}
		};

		cButReg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				FIntent fIntent = new FIntent(LoginActivity.this,RegisterActivity.class);
				startActivity(fIntent);
				// Finishing here means pressing back on the registration screen does not return to
				// this one.
				finish();
			}
		});

		cButSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String userName = cEditUserName.getText().toString();
				String password = cEditPassword.getText().toString();
				// Both values are URL-encoded so characters such as & or = cannot split the query.
				// For example, user li with password a&b gives username=li&password=a%26b.
				String param = String.format("username=%s&password=%s",
						Uri.encode(userName), Uri.encode(password));
				progressDlg.setMessage("请稍后,正在登陆....");
				progressDlg.setIcon(R.drawable.ic_launcher);
				progressDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDlg.setCancelable(false);
				progressDlg.show();
				Thread th = new Thread(new TestTask()
						.setContext(LoginActivity.this)
						.setUrl(CommonConf.API_LOGIN_USER + param));
				th.start();
			}

		});
	}

}
