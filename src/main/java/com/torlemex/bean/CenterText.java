/*
 * Plain holder that pairs display text, kept as a CharSequence so it may carry styling, with two
 * action strings; each getter returns what was last set, or null.
 */
package com.torlemex.bean;

public class CenterText {
	// 文本内容
	private CharSequence content;
	private String mAction_01;
	private String mAction_02;

	public String getmAction_02() {
		return mAction_02;
	}

	public void setmAction_02(String mAction_02) {
		this.mAction_02 = mAction_02;
	}

	public CharSequence getContent() {
		return content;
	}

	public void setContent(CharSequence content) {
		this.content = content;
	}

	public String getmAction_01() {
		return mAction_01;
	}

	public void setmAction_01(String mAction_01) {
		this.mAction_01 = mAction_01;
	}
}
