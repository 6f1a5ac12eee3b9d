/*
 * Rewrites command markup in server text into wzfont tags: for each regex match, group 1 becomes
 * the cmds attribute, group 2 the size and group 3 the shown text.
 */
package com.torlemex.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 协议解析类
 * */
public class ProtocolParser{
	
	//解析HTML格式的CMD方法 
	public static String CmdUrlToHtml(String msg) throws ArrayIndexOutOfBoundsException{
		Matcher matcher;
		Pattern pattern = Pattern.compile("");
		matcher = pattern.matcher(msg);
		while(matcher.find()){
			// replace substitutes every copy of the matched text in msg, while the matcher keeps
			// scanning the original string, so a later match of the same text finds it already
			// replaced.
			msg = msg.replace(matcher.group(0), String.format("<wzfont size='%s' cmds='%s'>%s</wzfont>", matcher.group(2),matcher.group(1),matcher.group(3)));
		}
		return msg;
	}

}
