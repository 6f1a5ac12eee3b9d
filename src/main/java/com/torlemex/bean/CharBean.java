/*
 * Plain holder for a title and content, both CharSequence so styled text can be kept, plus two
 * action strings; each getter returns what its setter last stored, or null if it was never set.
 */
package com.torlemex.bean;

public class CharBean {
	private CharSequence mTitle;
	private String action01;
	private String action02;

	public String getAction01() {
		return action01;
	}

	public String getAction02() {
		return action02;
	}

	public void setAction01(String action01) {
		this.action01 = action01;
	}

	public void setAction02(String action02) {
		this.action02 = action02;
	}

	public CharSequence getmContent() {
		return mContent;
	}

	public void setmContent(CharSequence mContent) {
		this.mContent = mContent;
	}

	public void setmTitle(CharSequence mTitle){
		this.mTitle = mTitle;
	}
	
	public CharSequence getmTitle() {
		return mTitle;
	}
	
	private CharSequence mContent;
}
