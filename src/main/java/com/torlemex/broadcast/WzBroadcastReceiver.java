/*
 * Receiver whose onReceive and endObserver have empty bodies, so delivered broadcasts cause no
 * action.
 */
package com.torlemex.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WzBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
	}

	public void endObserver() {
	}
}
