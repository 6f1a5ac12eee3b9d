/*
 * Runnable, set up through chained setters that each return this, that posts one Message with
 * messageNumber as what and data as obj. It sends to the Handler that was set, or, when none was
 * set, to the Handler of its context, which must then be a MainActivity.
 */
package com.torlemex.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.torlemex.outside.MainActivity;

public class MessageBagerTask implements Runnable {

    private int messageNumber;
    private String data;
    private String type;
    public Context context = null;
    private Handler handler;

    public int getMessageNumber() {
        return messageNumber;
    }

    public MessageBagerTask setMessageNumber(int messageNumber) {
        this.messageNumber = messageNumber;
        return this;
    }

    public String getData() {
        return data;
    }

    public MessageBagerTask setData(String data) {
        this.data = data;
        return this;
    }

    public String getType() {
        return type;
    }

    public MessageBagerTask setType(String type) {
        this.type = type;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public MessageBagerTask setContext(Context context) {
        this.context = context;
        return this;
    }

    public Handler getHandler() {
        return handler;
    }

    public MessageBagerTask setHandler(Handler handler) {
        this.handler = handler;
        return this;
    }

    @Override
    public void run() {
        // Message.obtain takes a Message from the shared pool instead of allocating a new one.
        Message msg = Message.obtain();
        msg.what = getMessageNumber();   //消息(一个整型值)
        msg.obj = getData();   //消息(一个任意对象)
        // With no Handler set and a context that is not a MainActivity, the cast throws
        // ClassCastException, and run does not catch it.
        if (getHandler() == null) {
            ((MainActivity) this.context).getHandler().sendMessage(msg);
        } else {
            getHandler().sendMessage(msg);
        }
    }
}
