/*
 * Runnable that requests the server list from CommonConf.webApi and posts the response under
 * "rest" to the Handler of its IUiUpdateHandler context. If the request throws, it posts
 * CommonConf.netFailResult under the same key, so the UI still gets a message it can react to.
 */
package com.torlemex.thread;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.torlemex.Utils.HttpHelper;
import com.torlemex.conf.CommonConf;
import com.torlemex.interf.IUiUpdateHandler;

public class GetServerTask implements Runnable {

    public Context context = null;
    public String userAccount;
    public String userPassword;
    private int type;

    public GetServerTask(Context contxt, int type)
    {
        this.context = contxt;
        this.type = type;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }


    @Override
    public void run() {
        try {
            Message msg = new Message();
            String rest = HttpHelper.sendGet(CommonConf.webApi,"m=api&c=server&a=lists");
            Bundle data = new Bundle();
            data.putString("rest", rest);
            msg.setData(data);
            ((IUiUpdateHandler) this.context).getHandler().sendMessage(msg);
        } catch (Exception e) {
            Message msg = new Message();
            // Message.getData() creates an empty Bundle when none is set, so the fallback can
            // write into it without calling setData.
            msg.getData().putString("rest", CommonConf.netFailResult);
            ((IUiUpdateHandler) this.context).getHandler().sendMessage(msg);
        }
    }
}
