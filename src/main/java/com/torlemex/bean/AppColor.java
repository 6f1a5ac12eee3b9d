/*
 * Holds the app's colour scheme as strings, read back through the IAppColor getters. Each setter
 * returns this, so a whole scheme can be built in one chain. The adapters pass these values to
 * Color.parseColor, so each value they read must be a string that method accepts, such as
 * "#RRGGBB". Any colour never set stays null.
 */
package com.torlemex.bean;

import com.torlemex.interf.IAppColor;

public class AppColor implements IAppColor {
	private String borderColor;
	private String backColor;
	private String fontColor;
	private String lineColor;
	private String butBackColor;
	private String butBorderColor;
	private String alertBoxBorderColor;
	private String alertBoxBackColor;
	
	
	@Override
	public String getAlertBoxBackColor() {
		return alertBoxBackColor;
	}
	
	@Override
	public String getAlertBoxBorderColor() {
		return alertBoxBorderColor;
	}
	
	/**
	 * Returning this lets calls chain, e.g. new AppColor().setFontColor(a).setButBackColor(b).
	 */
	public AppColor setAlertBoxBorderColor(String alertBoxBorderColor){
		this.alertBoxBorderColor = alertBoxBorderColor;
		return this;
	}
	
	public AppColor setAlertBoxBackColor(String alertBoxBackColor){
		this.alertBoxBackColor = alertBoxBackColor;
		return this;
	}
	
	/**
	 * butBackColor fills the backgrounds of title rows and button cells in both adapters.
	 */
	public AppColor setButBackColor(String butBackColor){
		this.butBackColor =  butBackColor;
		return this;
	}
	
	/**
	 * butBorderColor draws the 1 dp border of the button cells.
	 */
	public AppColor setButBorderColor(String butBorderColor){
		this.butBorderColor =  butBorderColor;
		return this;
	}
	public AppColor setBackColor(String backColor){
		this.backColor =  backColor;
		return this;
	}
	public AppColor setBorderColor(String borderColor){
		this.borderColor =  borderColor;
		return this;
	}
	public AppColor setFontColor(String fontColor){
		this.fontColor =  fontColor;
		return this;
	}
	public AppColor setLineColor(String lineColor){
		this.lineColor =  lineColor;
		return this;
	}
	
	@Override
	public String getButBorderColor() {
		return this.butBorderColor;
	}
	
	@Override
	public String getButBackColor() {
		return this.butBackColor;
	}
	

	@Override
	public String getBackColor() {
		return this.backColor;
	}

	@Override
	public String getBorderColor() {
		return this.borderColor;
	}

	/**
	 * fontColor is the text colour in both adapters.
	 */
	@Override
	public String getFontColor() {
		return this.fontColor;
	}

	@Override
	public String getLineColor() {
		return this.lineColor;
	}

}
