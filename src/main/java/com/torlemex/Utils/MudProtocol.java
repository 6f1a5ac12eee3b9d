/*
 * Defines the protocol markers exchanged with the game server and a lazily built list of them.
 * getProtocol() creates the list on its first call and fills it through addProtocol(), so every
 * later call returns that same list object, and a caller that modifies it changes it for all
 * callers. EC, the newline, ends every message SocketClient sends.
 */
package com.torlemex.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏服务器通讯标识
 */
public class MudProtocol {

	public static final String ZJTITLE = "";// 过渡条
	public static final String ZJATTR = "";// 角色属性
	public static final String ZJMORETXT = "";// 窗口信息显示
	public static final String ZJLONG = "";// 房间描述，窗口信息
	public static final String ZJFORCECMD = "";// 快捷操作
	public static final String ZJOBOUT = "";// 目标对象已经离开
	public static final String ZJOBIN = "";// 目标对象已到达
	public static final String ZJOBLONG = "";// 窗口信息显示
	public static final String ZJOBACTS = "";// 快捷操作
	public static final String ZJOBACTS2 = "";// 快捷操作
	public static final String WZOBACTS3 = "";// 快捷操作
	public static final String ZJCHANNEL = "";// 频道通信
	public static final String ZJHPTXT = "";
	public static final String ZJURL = "";// URL
	public static final String ZJMAPTXT = "";// 下方房间信息
	public static final String ZJTMPSAY = "";// 临时通告，特殊公告
	public static final String ZJEXITRM = "";// 出口房间反馈
	public static final String ZJEXIT = "";// 出口反馈
	public static final String ZJEXITCL = "";// 出口关闭反馈
	public static final String ZJPOPMENU = "";// 目标操作
	public static final String SYSY = "";// 对话下一步
	public static final String SYSEXIT = "";// 几上等级换武器
	public static final String INPUTTXT = "";// 玩家对话文本框
	public static final String ZJYESNO = "";// 对话选择，交易转义
	public static final String FNETERROR = "";// 开启服错误提示
	public static final String ZJBR = "";// 房间规则编号
	public static final String ZJSIZE = ""; // 分类顺序
	public static final String ZJSEP = "";// 分类
	public static final String WZLINBOX = ""; // 正确登录
	public static final String ZJBTSET = "";// 唯一码发包
	public static final String ZJSP2 = "";// 主技快捷键
	public static final String ESA = "";
	public static final String EC = "\n";

	/**
	 * Stays null until getProtocol() first runs, which is why addProtocol() checks it before
	 * adding.
	 */
	private static List<String> MUD_List;

	public static List<String> getProtocol() {
		if (MUD_List == null) {
			MUD_List = new ArrayList<String>();
			addProtocol();
		}
		return MUD_List;
	}

	private static void addProtocol() {
		// Adds 27 markers in a fixed order ending with EC; ZJTMPSAY, SYSEXIT, INPUTTXT, FNETERROR,
		// WZOBACTS3 and ESA are left out.
		if (MUD_List != null) {
			MUD_List.add(ZJURL);
			MUD_List.add(ZJMAPTXT);
			MUD_List.add(ZJFORCECMD);
			MUD_List.add(ZJATTR);
			MUD_List.add(ZJCHANNEL);
			MUD_List.add(ZJTITLE);
			MUD_List.add(ZJMORETXT);
			MUD_List.add(ZJOBOUT);
			MUD_List.add(ZJOBIN);
			MUD_List.add(ZJOBLONG);
			MUD_List.add(ZJOBACTS);
			MUD_List.add(ZJOBACTS2);
			MUD_List.add(ZJLONG);
			MUD_List.add(ZJHPTXT);
			MUD_List.add(ZJEXITRM);
			MUD_List.add(ZJEXIT);
			MUD_List.add(ZJEXITCL);
			MUD_List.add(ZJYESNO);
			MUD_List.add(ZJPOPMENU);
			MUD_List.add(ZJBR);
			MUD_List.add(ZJSIZE);
			MUD_List.add(ZJSEP);
			MUD_List.add(WZLINBOX);
			MUD_List.add(SYSY);
			MUD_List.add(ZJBTSET);
			MUD_List.add(ZJSP2);
			MUD_List.add(EC);

		}
	}
}
