/*
 * Shows the logged-in user's name, password and phone from WzApplication and lets only the
 * password be changed. One button toggles between edit and save. The first click unlocks the
 * password field; the second sends the old and new passwords to the edit-user endpoint on a
 * TestTask thread and locks the form again. The reply arrives through the Handler returned by
 * getHandler, which re-enables the button. On a code of 1, it also stores the password from the
 * reply in WzApplication.
 */
package com.torlemex.outside;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.obrefen.param.ApiResultPo.LoginReslult;
import com.torlemex.Utils.GsonManager;
import com.torlemex.conf.CommonConf;
import com.torlemex.interf.IUiUpdateHandler;
import com.torlemex.lib.Core.FIntent;
import com.torlemex.thread.TestTask;

/*
 * 提供用户信息界面
 */
public class UserInfoActivity extends BaseActivity implements IUiUpdateHandler {

	/*
	 * 控制变量
	 */
	private EditText cEditUserName;
	private EditText cEditPassword;
	private EditText cEditNickName;
	private EditText cEditSex;
	private EditText cEditPhone;
	private Button cButback;
	private Button cbutReset;
	/**
	 * Tracks which half of the toggle the edit button is in; false means the next click starts
	 * editing.
	 */
	private boolean editing = false;

	private WzApplication app;

	// 消息处理对象
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info);
		app = (WzApplication) this.getApplication();
		bindControl();
		initControlEvent();
	}

	private void bindControl() {
		cEditUserName = (EditText) this.findViewById(R.id.user_inf_edt_username);
		cEditPassword = (EditText) this.findViewById(R.id.user_inf_edt_pwd);
		cEditPhone = (EditText) this.findViewById(R.id.user_inf_edt_phone);

		cButback = (Button) this.findViewById(R.id.user_inf_but_back);
		cbutReset = (Button) this.findViewById(R.id.user_inf_but_edit);

		// 初始化数据
		cEditUserName.setText(app.getActiveUser());
		cEditPassword.setText(app.getActiveUserPwd());
		cEditPhone.setText(app.getActiveUserPhone());

		// Username and phone are display-only. setEnableStatus only ever toggles the password
		// field.
		cEditUserName.setEnabled(false);
		cEditPhone.setEnabled(false);

		// The form starts read-only, and the password becomes editable only after the first click
		// on the edit button.
		setEnableStatus(false);

	}

	private void setEnableStatus(boolean enabled) {
		if (enabled) {
			cEditPassword.setEnabled(true);
		} else {
			cEditPassword.setEnabled(false);
		}

	}

	// 实现消息操作
	@Override
	public Handler getHandler() {
		return this.handler;
	}

	private void initControlEvent() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String res = msg.getData().getCharSequence("result").toString(); // 解析消息
				// 解析结果
				LoginReslult data = GsonManager.getIns().jsonToAnyObject(res, LoginReslult.class);
				// The button is disabled while the request runs. It is re-enabled and relabeled
				// for a new edit on every reply, success or failure.
				cbutReset.setEnabled(true);
				cbutReset.setText("修改");
				if (data.getCode() == 1) {// 判断成功信息
					// The stored password is replaced with the one in the reply, so the next
					// change sends it as oldpwd.
					app.setActiveUserPwd(data.getData().getPassword());

					Toast.makeText(UserInfoActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();

				} else {
					Toast.makeText(UserInfoActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
				}

				super.handleMessage(msg);
			}
		};

		cbutReset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (isEditing()) {
					String userName = cEditUserName.getText().toString();
					String password = cEditPassword.getText().toString();
					// oldpwd comes from WzApplication, not from the field, because the field
					// already holds the new value. With stored "p1" and typed "p2", the query
					// becomes username=...&newpwd=p2&oldpwd=p1.
					String param = String.format("username=%s&newpwd=%s&oldpwd=%s", encodeParam(userName),
							encodeParam(password), encodeParam(app.getActiveUserPwd()));
					// The button stays disabled until the reply arrives, so this form cannot start
					// a second request in the meantime.
					cbutReset.setEnabled(false);
					setEditing(false);
					setEnableStatus(false);

					Thread th = new Thread(new TestTask().setContext(UserInfoActivity.this)
							.setUrl(CommonConf.API_EDIT_USER + param));
					th.start();
				} else {
					// First click: unlock the password field, switch to editing, and relabel the
					// button as save.
					setEnableStatus(true);
					setEditing(true);
					cbutReset.setText("保存");

				}

			}

		});

		cButback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				FIntent fIntent = new FIntent(UserInfoActivity.this, SettingActivity.class);
				startActivity(fIntent);
				finish();
			}
		});
	}

	/**
	 * Null becomes the text "null" before encoding, and the catch only rewraps UTF-8's checked
	 * exception.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public boolean isEditing() {
		return editing;
	}

	public void setEditing(boolean editing) {
		this.editing = editing;
	}
}
