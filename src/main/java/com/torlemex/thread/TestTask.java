/*
 * Runnable that makes a blocking OkHttp GET to the configured url and reports the body text,
 * tagged with its type, to the Handler of its IUiUpdateHandler context. Set the url, type and
 * context with the chained setters before running it; because the call blocks, it must run off the
 * main thread. Both the success and the IOException paths put "result" and "type" in the Bundle,
 * so one handler can tell requests apart by type and spot CommonConf.netFailResult.
 */
package com.torlemex.thread;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.torlemex.conf.CommonConf;
import com.torlemex.interf.IUiUpdateHandler;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class TestTask implements Runnable {

    private Handler handler;
    private String type;
    private String url;

    public String getType() {
        return type;
    }

    public TestTask setType(String type) {
        this.type = type;
        return this;
    }

    public Context context = null;

    public Context getContext() {
        return context;
    }

    public TestTask setContext(Context context) {
        this.context = context;
        return this;
    }

    public Handler getHandler() {
        return handler;
    }

    public TestTask setHandler(Handler handler) {
        this.handler = handler;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public TestTask setUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    public void run() {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        // Building the request throws for a null or malformed url before the try block, so that
        // case reaches neither branch.
        Request request = builder.url(url).build();
        Call call = okHttpClient.newCall(request);

        try {
            // execute returns a response for any HTTP status, so a 404 or 500 error page body is
            // reported as a normal result; only transport failures reach the catch.
            Response response = call.execute();
            Message m = new Message();
            Bundle b = new Bundle();
            b.putCharSequence("result", response.body().string());
            b.putString("type", getType());
            m.setData(b);
            // When the context exposes no Handler, the result is dropped without any notice.
            if (((IUiUpdateHandler) this.context).getHandler() != null){
                ((IUiUpdateHandler) this.context).getHandler().sendMessage(m);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // 连不上时也回一条失败结果, 界面才会关掉进度框并提示
            Message m = new Message();
            m.getData().putCharSequence("result", CommonConf.netFailResult);
            m.getData().putString("type", getType());
            if (((IUiUpdateHandler) this.context).getHandler() != null){
                ((IUiUpdateHandler) this.context).getHandler().sendMessage(m);
            }
        }
    }
}
