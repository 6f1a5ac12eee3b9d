/*
 * Holds ANSI terminal escape sequences, converts the colour ones into HTML font tags, and keeps
 * the app's colour themes, all in shared static fields. getColorMap must run before replaceColor,
 * because replaceColor picks each font colour by looking up the matched sequence in the map that
 * getColorMap fills. Theme state has two parts: initAppColor fills presets c1 to c4, and its
 * Context form first loads a saved theme from the color_conf table into userAppColor. getAppColor
 * prefers that user theme and falls back to c1, and setAppColor swaps it in memory only.
 */
package com.torlemex.Utils;

import android.content.Context;

import com.torlemex.Model.ColorConfModel;
import com.torlemex.bean.AppColor;
import com.torlemex.interf.IAppColor;
import com.torlemex.lib.Core.FFCursorHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Constant {
	/** ANSI control sequence introducer. */
	public static final String CSI = "\033[";
	/** ANSI Escape character. */
	public static final String ESC = "\033";
	/**
	 * Like ESC and CSI, BEL maps back to CSI in the colour map rather than to a colour name.
	 */
	public static final String BEL = CSI + "s";

	/** Normal */
	public static final String NOR = CSI + "2;37;0m";
	/**
	 * NOR2 is in neither the colour map nor the colour list, but replaceColor treats its sequence,
	 * like NOR's, as closing a font tag.
	 */
	public static final String NOR2 = CSI + "0;0m";

	/** Black */
	public static final String BLK = CSI + "30m";

	/** Red */
	public static final String RED = CSI + "31m";

	/** Green */
	public static final String GRN = CSI + "32m";

	/** Yellow */
	public static final String YEL = CSI + "33m";

	/** Blue */
	public static final String BLU = CSI + "34m";

	/** Magenta */
	public static final String MAG = CSI + "35m";

	/** Cyan */
	public static final String CYN = CSI + "36m";

	/** White */
	public static final String WHT = CSI + "37m";

	/** Background Black */
	public static final String BBLK = CSI + "40m";

	/** Background Red */
	public static final String BRED = CSI + "41m";

	/** Background Green */
	public static final String BGRN = CSI + "42m";

	/** Background Yellow */
	public static final String BYEL = CSI + "43m";

	/** Background Blue */
	public static final String BBLU = CSI + "44m";

	/** Background Magenta */
	public static final String BMAG = CSI + "45m";

	/** Background Cyan */
	public static final String BCYN = CSI + "46m";

	/** Bold Red */
	public static final String HIR = CSI + "1;31m";

	/** Bold Green */
	public static final String HIG = CSI + "1;32m";

	/** Bold Yellow */
	public static final String HIY = CSI + "1;33m";

	/** Bold Blue */
	public static final String HIB = CSI + "1;34m";

	/** Bold Magenta */
	public static final String HIM = CSI + "1;35m";

	/** Bold Cyan */
	public static final String HIC = CSI + "1;36m";

	/** Bold White */
	public static final String HIW = CSI + "1;37m";

	/** Background Bold Red */
	public static final String HBRED = CSI + "41;1m";

	/** Background Bold Green */
	public static final String HBGRN = CSI + "42;1m";

	/** Background Bold Yellow */
	public static final String HBYEL = CSI + "43;1m";

	/** Background Bold Blue */
	public static final String HBBLU = CSI + "44;1m";

	/** Background Bold Magenta */
	public static final String HBMAG = CSI + "45;1m";

	/** Background Bold Cyan */
	public static final String HBCYN = CSI + "46;1m";

	/** Background Bold White */
	public static final String HBWHT = CSI + "47;1m";
	
	/**
	 * Theme presets keyed c1 to c4. The map is empty until initAppColor runs, so before then
	 * getDefaultAppColor returns null, and getAppColor does too unless a user theme is set.
	 */
	public static Map<String,IAppColor> appColor=new HashMap();
	/**
	 * Maps each escape sequence to an HTML colour name. getColorMap creates and fills it, and
	 * replaceColor reads it, so it must be filled first.
	 */
	private static Map<String,String> mColorMap;
	/**
	 * Regex patterns built on the first replaceColor call, each with one capturing group, covering
	 * foreground, bold, background and reset sequences.
	 */
	public static List<String> colorRegExList;
	public static List<String> mColorList;
	/**
	 * Saved or chosen theme; when it is non-null it takes precedence over preset c1.
	 */
	public static AppColor userAppColor;

	/**
	 * Creates the map on first use but calls addColor on every call; the puts overwrite identical
	 * entries, so repeated calls leave the contents unchanged.
	 */
	public static Map<String,String> getColorMap(){
		if(mColorMap==null) {
			mColorMap=new HashMap<String, String>();
		}
		addColor();
		return mColorMap; 
	}
	
	/**
	 * The 30 sequences are added on the first call only.
	 */
	public static List<String> getColorList(){
		if(mColorList==null) {
			mColorList=new ArrayList<String>();
			insertColor();
		}
		return mColorList;
	}
	
    /**
     * Turns ANSI colour sequences into HTML font tags, e.g. "\033[31mHP\033[2;37;0m" becomes
     * "<font color='red'>HP</font>": the 31m pattern opens the red tag, then the 2;37;0m pattern
     * closes it.
     */
    public static String replaceColor(String src) {
    	if(colorRegExList==null) {
    		colorRegExList=new ArrayList<String>();
    		// The bracket is escaped because it is a regex metacharacter, while the escape
    		// character matches literally.
    		String bootStr = "\033\\[";
    		colorRegExList.add("(\033\\[30m)");
    		colorRegExList.add("("+bootStr+"31m)");
    		colorRegExList.add("("+bootStr+"32m)");
    		colorRegExList.add("("+bootStr+"33m)");
    		colorRegExList.add("("+bootStr+"34m)");
    		colorRegExList.add("("+bootStr+"35m)");
    		colorRegExList.add("("+bootStr+"36m)");
    		colorRegExList.add("("+bootStr+"37m)");
    		colorRegExList.add("("+bootStr+"1;31m)");
    		colorRegExList.add("("+bootStr+"1;32m)");
    		colorRegExList.add("("+bootStr+"1;33m)");
    		colorRegExList.add("("+bootStr+"1;34m)");
    		colorRegExList.add("("+bootStr+"1;35m)");
    		colorRegExList.add("("+bootStr+"1;36m)");
    		colorRegExList.add("("+bootStr+"1;37m)");
    		colorRegExList.add("("+bootStr+"41;1m)");
    		colorRegExList.add("("+bootStr+"42;1m)");
    		colorRegExList.add("("+bootStr+"43;1m)");
    		colorRegExList.add("("+bootStr+"44;1m)");
    		colorRegExList.add("("+bootStr+"45;1m)");
    		colorRegExList.add("("+bootStr+"46;1m)");
    		colorRegExList.add("("+bootStr+"47;1m)");
    		colorRegExList.add("("+bootStr+"47;1m)");
    		
    		colorRegExList.add("("+bootStr+"40m)");
    		colorRegExList.add("("+bootStr+"41m)");
    		colorRegExList.add("("+bootStr+"42m)");
    		colorRegExList.add("("+bootStr+"43m)");
    		colorRegExList.add("("+bootStr+"44m)");
    		colorRegExList.add("("+bootStr+"45m)");
    		colorRegExList.add("("+bootStr+"46m)");
    		
    		colorRegExList.add("("+bootStr+"2;37;0m)");
    		colorRegExList.add("("+bootStr+"0;0m)");
    	}
    	// Patterns are tried in list order, and each one is recompiled on every call.
    	for (String reg : colorRegExList) {
    		Pattern pattern = Pattern.compile(reg);   
			Matcher matcher = pattern.matcher(src);
			// find only tests for a match; replaceAll below then rewrites every occurrence, so one
			// entry handles a sequence that repeats.
			if(matcher.find()) {
		    	String regEx = matcher.group(1);
				// Both reset sequences close a tag instead of opening one; any other match opens a
				// font tag.
				if(regEx.contains("2;37;0m") || regEx.contains("0;0m")) {
					src = matcher.replaceAll("</font>");
				}else {
					// The lookup key is the matched text, which equals the constant, so \033[1;31m
					// yields red. mColorMap must already be filled by getColorMap, or this throws
					// NullPointerException.
					src = matcher.replaceAll("<font color='"+mColorMap.get(regEx)+"'>");
				}
			}
    	}
		return src;
	}



	/**
	 * Fills mColorList in a fixed order: normal foreground, bold foreground, bold background,
	 * plain background, then NOR. So index 0 is black and the last entry, index 29, is NOR.
	 */
	private static void insertColor() {
		mColorList.add(BLK);
		mColorList.add(RED);
		mColorList.add(GRN);
		mColorList.add(YEL);
		mColorList.add(BLU);
		mColorList.add(MAG);
		mColorList.add(CYN);
		mColorList.add(WHT);
		mColorList.add(HIR);  
		mColorList.add(HIG);
		mColorList.add(HIY);  
		mColorList.add(HIB);
		mColorList.add(HIM);
		mColorList.add(HIC);
		mColorList.add(HIW);
		mColorList.add(HBRED);
		mColorList.add(HBGRN);
		mColorList.add(HBYEL);
		mColorList.add(HBBLU);
		mColorList.add(HBMAG);
		mColorList.add(HBCYN);
		mColorList.add(HBWHT);
		mColorList.add(BBLK);
		mColorList.add(BRED);
		mColorList.add(BGRN);
		mColorList.add(BYEL);
		mColorList.add(BBLU);
		mColorList.add(BMAG);
		mColorList.add(BCYN);
		mColorList.add(NOR);
	}

	/**
	 * The three escape prefixes map to CSI itself. Each colour sequence maps to its plain colour
	 * name, with bold and background variants sharing the name of their base colour, and NOR maps
	 * to the literal NOR.
	 */
	private static void addColor() {
		mColorMap.put(ESC, CSI);
		mColorMap.put(CSI, CSI);
		mColorMap.put(BEL, CSI);
		
		mColorMap.put(BLK, "black");
		mColorMap.put(RED, "red");
		mColorMap.put(GRN, "green");
		mColorMap.put(YEL, "yellow");
		mColorMap.put(BLU, "blue");
		mColorMap.put(MAG, "magenta");
		mColorMap.put(CYN, "cyan");
		mColorMap.put(WHT, "white");
		mColorMap.put(HIR, "red");
		mColorMap.put(HIG, "green");
		mColorMap.put(HIY, "yellow");
		mColorMap.put(HIB, "blue");
		mColorMap.put(HIM, "magenta");
		mColorMap.put(HIC, "cyan");
		mColorMap.put(HIW, "white");
		mColorMap.put(HBRED, "red");
		mColorMap.put(HBGRN, "green");
		mColorMap.put(HBYEL, "yellow");
		mColorMap.put(HBBLU, "blue");
		mColorMap.put(HBMAG, "magenta");
		mColorMap.put(HBCYN, "cyan");
		mColorMap.put(HBWHT, "white");
		mColorMap.put(BBLK, "black");
		mColorMap.put(BRED, "red");
		mColorMap.put(BGRN, "green");
		mColorMap.put(BYEL, "yellow");
		mColorMap.put(BBLU, "blue");
		mColorMap.put(BMAG, "magenta");
		mColorMap.put(BCYN, "cyan");
		mColorMap.put(NOR, "NOR");
	}

	/**
	 * Returns the user theme when one is set, otherwise preset c1.
	 */
	public static IAppColor getAppColor(){
		return userAppColor==null?appColor.get("c1"):userAppColor;
	}

	public static IAppColor getDefaultAppColor(){
		return appColor.get("c1");
	}

	/**
	 * Only replaces the in-memory theme; nothing is written to color_conf here.
	 */
	public static void setAppColor(AppColor appColor){
		userAppColor=appColor;
	}

	/**
	 * With a context, loads the saved theme from color_conf before filling the presets; with null,
	 * only the presets are filled.
	 */
	public static void initAppColor(Context c){
		if(c!=null) {
			ColorConfModel ccm=new ColorConfModel(c);
			FFCursorHelper cursorHelper=new FFCursorHelper();
			cursorHelper.setCsr(ccm.getList());
			if(cursorHelper.getCsr().getCount()>0){
				// Rows come newest first, so the last cursor row is the oldest, but
				// ColorConfModel.add keeps at most one row, which makes it the only row.
				cursorHelper.getCsr().moveToLast();
				String jsData=cursorHelper.getString("colorstr");
				// colorstr holds JSON that Gson turns into an AppColor, replacing any theme set
				// earlier.
				userAppColor=GsonManager.getIns().jsonToAnyObject(jsData,AppColor.class);
			}
			cursorHelper.getCsr().close();
		}
		initAppColor();
	}

	/**
	 * Rebuilds all four presets on every call; c1 is the fallback used by getAppColor and
	 * getDefaultAppColor.
	 */
	public static void initAppColor(){
		appColor.put("c1", new AppColor()
				.setBackColor("#000000")
				.setBorderColor("#8B8386")
				.setButBackColor("#101010")
				.setButBorderColor("#281910")
				.setLineColor( "#303030")
				.setFontColor("#009900")
				.setAlertBoxBackColor("#222222")
				.setAlertBoxBorderColor("#555555"));
		appColor.put("c2", new AppColor()
				.setBackColor("#1d2228")
				.setBorderColor("#8B8386")
				.setButBackColor("#1d2228")
				.setButBorderColor("#ddc09c")
				.setLineColor( "#ddc09c")
				.setFontColor("#ddc09c")
				.setAlertBoxBackColor("#665e54")
				.setAlertBoxBorderColor("#555555"));
		appColor.put("c3", new AppColor()
				.setBackColor("#665e54")
				.setBorderColor("#8B8386")
				.setButBackColor("#665e54")
				.setButBorderColor("#ddc09c")
				.setLineColor( "#ddc09c")
				.setFontColor("#ddc09c")
				.setAlertBoxBackColor("#ddc09c")
				.setAlertBoxBorderColor("#555555"));
		appColor.put("c4", new AppColor()
				.setBackColor("#1d2228")
				.setBorderColor("#00EEEE")
				.setButBackColor("#1d2228")
				.setButBorderColor("#00EEEE")
				.setLineColor( "#00EEEE")
				.setFontColor("#00EEEE")
				.setAlertBoxBackColor("#15191e")
				.setAlertBoxBorderColor("#555555"));
	}
}
