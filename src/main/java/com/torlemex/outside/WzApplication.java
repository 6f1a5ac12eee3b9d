/*
 * Holds session state that activities read through getApplication: window size, the active user's
 * login, profile and phone, and the selected game server's host, port and key. The values are
 * plain fields that activities set and read, with no persistence, so they last only as long as the
 * application process. It also owns a single fixed pool of ten worker threads.
 */
package com.torlemex.outside;

import android.app.Application;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 用户个人活动数据
 */
public class WzApplication extends Application {
	//窗体宽度
	private int wndWidth;
	//窗体高度
	private int wndHeight;
	//WZkey类型
	private String wzkey;
	// 当前登录用户
	private String activeUser;
	// 当前登录用户密码
	private String activeUserPwd;
	// 当前登录用户昵称
	private String activeUserNickName;
	// 当前登录用户性别
	private String activeUserSex;
	// 当前用户电话号码
	private String activeUserPhone;
	// 当前游戏的socket 连接服务器地址
	private String activeServer;
	// 当前游戏的socket 端口地址
	private String activePort;

	/**
	 * The pool is created with the application object; at most ten tasks run at once, and further
	 * submissions wait in its queue.
	 */
	public ExecutorService fixedThreadPool = Executors.newFixedThreadPool(10);

	public int getWndHeight() {
		return wndHeight;
	}

	public void setWndHeight(int wndHeight) {
		this.wndHeight = wndHeight;
	}

	public int getWndWidth() {
		return wndWidth;
	}

	public void setWndWidth(int wndWidth) {
		this.wndWidth = wndWidth;
	}


	public String getWzkey() {
		return wzkey;
	}

	public void setWzkey(String wzkey) {
		this.wzkey = wzkey;
	}

	public String getActiveUserPhone() {
		return activeUserPhone;
	}

	public void setActiveUserPhone(String activeUserPhone) {
		this.activeUserPhone = activeUserPhone;
	}

	public String getActiveUserNickName() {
		return activeUserNickName;
	}

	public void setActiveUserNickName(String activeUserNickName) {
		this.activeUserNickName = activeUserNickName;
	}

	public String getActiveUserSex() {
		return activeUserSex;
	}

	public void setActiveUserSex(String activeUserSex) {
		this.activeUserSex = activeUserSex;
	}

	public String getActiveServer() {
		return activeServer;
	}

	/**
	 * Holds the host part of the selected server url, set by ServerListActivity.runGame.
	 */
	public void setActiveServer(String activeServer) {
		this.activeServer = activeServer;
	}

	public String getActivePort() {
		return activePort;
	}

	/**
	 * The port is kept as the string split from the url and is not parsed to a number.
	 */
	public void setActivePort(String activePort) {
		this.activePort = activePort;
	}

	public String getActiveUserPwd() {
		return activeUserPwd;
	}

	/**
	 * Updated after a successful password change, and sent as oldpwd on the next change.
	 */
	public void setActiveUserPwd(String activeUserPwd) {
		this.activeUserPwd = activeUserPwd;
	}

	public String getActiveUser() {
		return activeUser;
	}

	public void setActiveUser(String activeUser) {
		this.activeUser = activeUser;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

}
