package com.torlemex.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 协议解析类
 * */
public class ProtocolParser{
	
	//解析HTML格式的CMD方法 
	public static String CmdUrlToHtml(String msg) throws ArrayIndexOutOfBoundsException{
		Matcher match2;
		Pattern pet2 = Pattern.compile("");
		match2 = pet2.matcher(msg);
		while(match2.find()){
			msg = msg.replace(match2.group(0), String.format("<wzfont size='%s' cmds='%s'>%s</wzfont>", match2.group(2),match2.group(1),match2.group(3)));
		}
		return msg;
	}

}
