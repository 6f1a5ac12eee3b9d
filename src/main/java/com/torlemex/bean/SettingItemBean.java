/*
 * One settings entry holding only its title text.
 */
package com.torlemex.bean;

public class SettingItemBean {
	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
