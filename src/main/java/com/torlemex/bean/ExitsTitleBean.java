/*
 * Carries one exit entry: display text, an action string, optional colour and HTML, a height, an
 * id, a flag p and exitsKey. It can pass between Android components as a Parcelable or be stored
 * through Serializable. The two paths differ. Serialization keeps every field, while the parcel
 * carries only mText and mAction. So after unparceling, every other field comes back at its
 * default: null, 0 or false.
 */
package com.torlemex.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ExitsTitleBean  implements Serializable,Parcelable {   
/**
 * Changing this value makes instances serialized earlier fail to deserialize.
 */
private static final long serialVersionUID = 1L;   
private boolean p;
private int id;
public int getHeight() {
	return height;
}
public void setHeight(int height) {
	this.height = height;
}
private int height;
public String getExitsKey() {
	return exitsKey;
}
public void setExitsKey(String exitsKey) {
	this.exitsKey = exitsKey;
}
public ExitsTitleBean(){}   
   
private String exitsKey;

/**title的点击响应text，将发送给服务器*/  
private String mAction; 
/**title的显示text*/  
private String mText;   
private String color;
public String mHtml;

public int getId() {
	return id;
}
public void setId(int id) {
	this.id = id;
}
public boolean getP() {
	return p;
}
public void setP(boolean p) {
	this.p = p;
}
/**
 * Reads must follow the order of writeToParcel, mText first and then mAction, or the two values
 * swap.
 */
public  ExitsTitleBean(Parcel source){   
   
   mText = source.readString();   
   mAction = source.readString();  
 }   
   
/**
 * Android looks up this static field by the name CREATOR when rebuilding the object from a parcel.
 */
public static final Parcelable.Creator<ExitsTitleBean> CREATOR = new Parcelable.Creator<ExitsTitleBean>() { 
   
@Override
public ExitsTitleBean[] newArray(int size) {   
       return new ExitsTitleBean[size];   
  }   
   
@Override
public ExitsTitleBean createFromParcel(Parcel source) {   
       return new ExitsTitleBean(source);   
  }   
};   
   
public String getmAction() {
	return mAction;
}

public String getmText() {
	return mText;
}
public void setmAction(String mAction) {
	this.mAction = mAction;
}
public void setmText(String mText) {
	this.mText = mText;
}

/**
 * @return the mHtml
 */
public String getmHtml() {
	return mHtml;
}
/**
 * @param mHtml the mHtml to set
 */
public void setmHtml(String mHtml) {
	this.mHtml = mHtml;
}
@Override   
public int describeContents() {   
       return 0;   
}   
   
@Override   
public void writeToParcel(Parcel dest, int flags) {   
   
       // Only these two strings are written, in this order.
       dest.writeString(mText);   
       dest.writeString(mAction); 
}
@Override
public String toString() {
	// The output carries only p, mText, mAction and color, under the label TitleBean.
	return "TitleBean [p=" + p + ", mText=" + mText + ", mAction=" + mAction
			+ ", color=" + color + "]";
}
 public void setColor(String color){
	 this.color = color;
 }
 public String getColor(){
	 return this.color;
 }
}
