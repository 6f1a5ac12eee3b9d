/*
 * Keeps one Gson inside a lazily created GsonManager returned by getIns(), and passes JSON strings
 * and objects straight to Gson's fromJson and toJson.
 */
package com.torlemex.Utils;

import com.google.gson.Gson;

/**
 * JSON解析工具类
 *         使用 getIns()-->获取GsonManager对象实例
 */
public class GsonManager {
	
	public static GsonManager gsmgr = null;	
	public Gson gsobj = new Gson();
	
	public static GsonManager getIns(){
		if(gsmgr == null){
			gsmgr = new GsonManager();
		}
		return gsmgr;
	}
	
	
	/**将JSON格式的字符串解析成T对象**/
	public <T> T jsonToAnyObject(String msg,Class<T> clz) throws RuntimeException{
		// Gson reports malformed JSON with an unchecked exception, which is why the signature
		// names RuntimeException.
		return gsobj.fromJson(msg, clz);
	}
	
	/**将T类对象解析成JSON格式的字符串**/
	public <T> String objectToJsonStr(T t) throws RuntimeException{
		return gsobj.toJson(t);		
	}
}
