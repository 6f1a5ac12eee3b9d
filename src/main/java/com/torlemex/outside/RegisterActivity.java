/*
 * Collects a username, password and phone number, sends them as URL query parameters to the
 * add-user endpoint on a background TestTask thread, and shows the JSON reply. onCreate must bind
 * the views before initControlEvent attaches listeners, because the listeners read those fields.
 * The Handler built in initControlEvent is exposed through getHandler and parses the reply on the
 * main thread. A code of 1 returns to the login screen, and any other code shows the server's
 * message.
 */
package com.torlemex.outside;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.obrefen.param.ApiResultPo.AddUserReslult;
import com.torlemex.Utils.GsonManager;
import com.torlemex.conf.CommonConf;
import com.torlemex.interf.IUiUpdateHandler;
import com.torlemex.lib.Core.FIntent;
import com.torlemex.thread.TestTask;

/*
 * 注册界面
 */
public class RegisterActivity extends BaseActivity implements IUiUpdateHandler {

	/*
	 * 控制变量
	 */
	private EditText cEditUserName;
	private EditText cEditPassword;
	private EditText cEditNickName;
	private EditText cEditPhone;
	private Button cButback;
	private Button cbutReset;
	private RadioGroup cRadio;
	private Button cbutSubmit;

	// 消息处理对象
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		bindControl();
		initControlEvent();
	}

	/**
	 * Only the username, password, phone, submit and back views are looked up here; the nickname,
	 * reset and radio fields are never assigned and stay null.
	 */
	private void bindControl() {
		cEditUserName = (EditText) this.findViewById(R.id.edt_user_reg_username);
		cEditPassword = (EditText) this.findViewById(R.id.edt_user_reg_pwd);
		cEditPhone = (EditText) this.findViewById(R.id.edt_user_reg_mobie);
		cbutSubmit = (Button) this.findViewById(R.id.reg_but_submit);
		cButback = (Button) this.findViewById(R.id.reg_but_back);

	}

	// 实现消息操作
	@Override
	public Handler getHandler() {
		return this.handler;
	}

	private void initControlEvent() {
		// It is created with no Looper argument during onCreate, so it is bound to the main thread
		// and handleMessage may update views and show toasts. It expects the reply JSON as a
		// CharSequence stored under "result" in the message data.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String res = msg.getData().getCharSequence("result").toString(); // 解析消息
				// 解析结果
				AddUserReslult data = GsonManager.getIns().jsonToAnyObject(res, AddUserReslult.class);

				if (data.getCode() == 1) {// 判断成功信息
					Toast.makeText(RegisterActivity.this, "注册成功!", Toast.LENGTH_SHORT).show();

					// On success this screen ends and login opens, the same path the back button
					// takes.
					returnLogin();
				} else {
					Toast.makeText(RegisterActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
				}

				super.handleMessage(msg);
			}
		};

		cButback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				returnLogin();
			}

		});

		cbutSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				String userName = cEditUserName.getText().toString();
				String password = cEditPassword.getText().toString();
				String phone = cEditPhone.getText().toString();

				// Each value is URL-encoded before joining, so a password like "a b&c" becomes
				// "a+b%26c" and cannot split the query into extra parameters.
				String param = String.format("username=%s&password=%s&phone=%s", encodeParam(userName),
						encodeParam(password), encodeParam(phone));

				// Each click starts a new thread. The query is appended straight onto
				// CommonConf.API_ADD_USER with no separator added, so that base must already end
				// where parameters begin.
				Thread th = new Thread(new TestTask().setContext(RegisterActivity.this)
						.setUrl(CommonConf.API_ADD_USER + param));
				th.start();
			}

		});
	}

	/**
	 * String.valueOf turns null into the text "null" before encoding. UTF-8 is always available in
	 * Java, so the catch only rewraps the checked exception.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * LoginActivity is started and this activity is finished, so pressing back does not return to
	 * the registration form.
	 */
	public void returnLogin() {
		FIntent fIntent = new FIntent(this, LoginActivity.class);
		startActivity(fIntent);
		finish();
	}

}
