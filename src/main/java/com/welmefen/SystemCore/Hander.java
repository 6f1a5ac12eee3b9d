/*
 * Callback that accepts messages through takeMessage and does nothing with them.
 */
package com.welmefen.SystemCore;

import com.torlemex.interf.ICallBack;

public class Hander implements ICallBack {
    @Override
    public void takeMessage(String msg) {

    }
}
