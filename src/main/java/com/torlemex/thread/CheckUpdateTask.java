/*
 * Runnable that fetches an update text with HttpHelper.sendGet and posts the response to the
 * Handler of its IUiUpdateHandler context under the key "rest".
 */
package com.torlemex.thread;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.torlemex.Utils.HttpHelper;
import com.torlemex.interf.IUiUpdateHandler;

public class CheckUpdateTask implements Runnable {

    public Context context = null;

    public CheckUpdateTask(Context contxt)
    {
        this.context = contxt;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // Unlike GetServerTask and LoginTask, a failed request or cast sends nothing here, so the
        // receiver cannot count on a reply.
        try {
            Message msg = new Message();
            String rest = HttpHelper.sendGet("http://updates.example/app/appupdate.txt", "1=1");
            Bundle data = new Bundle();
            data.putString("rest", rest);
            msg.setData(data);
            ((IUiUpdateHandler) this.context).getHandler().sendMessage(msg);
        } catch (Exception e) {

        }
    }
}
