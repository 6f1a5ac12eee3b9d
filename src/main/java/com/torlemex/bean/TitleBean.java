/*
 * One row of title data, read by TitleAdapter and UserBtnAreaAdapter. It holds display text, an
 * action string sent on tap, an optional colour and HTML, a height in dp, an id, a flag p, a
 * ButCmd and a ProBean. A parcel carries only mText and mAction, so the other fields come back at
 * their defaults. Java serialization writes every field, so a ButCmd or ProBean that is set must
 * itself be Serializable, or writing throws NotSerializableException.
 */
package com.torlemex.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlemex.bean.DataBase.ButCmd;

import java.io.Serializable;

public class TitleBean  implements Serializable,Parcelable {   
private static final long serialVersionUID = 1L;   
private boolean p;
private int id;
/**
 * Height in dp, which TitleAdapter turns into row pixels; UserBtnAreaAdapter ignores it.
 */
private int height;
private ButCmd diyButCmd;
private ProBean proStatus;
public ProBean getProStatus() {
	return proStatus;
}
public void setProStatus(ProBean proStatus) {
	this.proStatus = proStatus;
}
public int getHeight() {
	return height;
}
public void setHeight(int height) {
	this.height = height;
}
public TitleBean(){}   
   
public ButCmd getDiyButCmd() {
	return this.diyButCmd;
}
public void setDiyButCmd(ButCmd diyButCmd) {
	this.diyButCmd = diyButCmd;
}

/**
 * When non-empty, TitleAdapter renders this HTML in place of mText and colour.
 */
public String mHtml;
/**title的点击响应text，将发送给服务器*/  
private String mAction; 
/**title的显示text*/  
private String mText;   
/**
 * A colour string that TitleAdapter puts into a font tag around mText; null means the text is
 * shown plain.
 */
private String color;

public int getId() {
	return id;
}
/**
 * UserBtnAreaAdapter passes this id as text for the button key on a long press.
 */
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
 * Reads mText and then mAction, matching the write order in writeToParcel.
 */
public  TitleBean(Parcel source){   
   
   mText = source.readString();   
   mAction = source.readString();  
 }   
   
public static final Parcelable.Creator<TitleBean> CREATOR = new Parcelable.Creator<TitleBean>() { 
   
@Override
public TitleBean[] newArray(int size) {   
       return new TitleBean[size];   
  }   
   
@Override
public TitleBean createFromParcel(Parcel source) {   
       return new TitleBean(source);   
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
   
       // The order here must match the parcel constructor's reads.
       dest.writeString(mText);   
       dest.writeString(mAction); 
}
@Override
public String toString() {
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
