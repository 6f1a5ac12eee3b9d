/*
 * Loads the native "monitor" library and drives it through native methods. createAppMonitor first
 * asks the native side to create a watcher for the given id, then connects to it, and logs each
 * step that reports false. isServiceRunning separately asks ActivityManager for running services
 * and compares their class names with mMonitoredService.
 */
package com.torlemex.service;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

public class Watcher {
	private Context mContext;
	private String mMonitoredService = "MyService";
	private final static String PACKAGE = "com.torlemex.outside/";
	
	static {
		// Runs once when the class is first initialised, so the native methods below are bound
		// before any instance calls them; if the library is missing, class initialisation fails.
		System.loadLibrary("monitor");
	}
	
	/**
	 * 构造方法
	 * @param context 守护服务的上文
	 */
	public Watcher(Context context) {
		mContext = context;
	}
	
	private volatile boolean bHeartBreak = false;

	private boolean mRunning = true;
	/**
	 * Create sub process
	 */

	public void createAppMonitor(String userId) {
		// The connection is attempted even when creation reported failure, and neither failure
		// stops the method; each only writes an error log line.
		if(!createWatcher(userId)) {
		   Log.e("Watcher", "<<Monitor created failed>>");
		}
		if(!connectToMonitor()) {
		   Log.e("Watcher", "<<Connect To Monitor failed>>");
		}
		
	}
	
	private native boolean createWatcher(String packageName);
		
	private native int sendMsgToMonitor(String msg);
	
	private native boolean connectToMonitor();
	
	private int isServiceRunning() {
		boolean isRunning = false;
		ActivityManager activityManager = 
				(ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		ArrayList<ActivityManager.RunningServiceInfo> serviceList 
				= (ArrayList<ActivityManager.RunningServiceInfo>)
					activityManager.getRunningServices(1024);
	    // The result is an int rather than a boolean, 1 for found and 0 otherwise, and an empty
	    // list returns 0 straight away.
	    if (!(serviceList.size() > 0)) {
	         return 0;
	    }
	    for (int i = 0; i < serviceList.size(); i++) {
	        // The match is an exact string comparison against the whole class name.
	        if (serviceList.get(i).service.getClassName().toString().equals(mMonitoredService) == true) {
	                isRunning = true;
	                break;
	        }
	    }
	     return isRunning?1:0;
	}

}
