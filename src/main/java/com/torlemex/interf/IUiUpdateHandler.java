package com.torlemex.interf;

import android.os.Handler;

/**
 * Lets callers obtain an Android Handler through which to post UI work.
 */
public interface IUiUpdateHandler {
    Handler getHandler();
}
