package com.torlemex.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The background service MainActivity starts when it is not running yet.
 */
public class MyService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
