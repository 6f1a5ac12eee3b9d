/*
 * Runnable that logs in by sending the account and password as URL-encoded query parameters to
 * CommonConf.webApi, then posts the server reply under "rest" to the Handler of its
 * IUiUpdateHandler context. Callers set the credentials with the setters before running it. If
 * anything throws, it posts CommonConf.netFailResult under the same key instead.
 */
package com.torlemex.thread;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.torlemex.Utils.HttpHelper;
import com.torlemex.conf.CommonConf;
import com.torlemex.interf.IUiUpdateHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LoginTask implements Runnable {

    public Context context = null;
    public String userAccount;
    public String userPassword;

    public LoginTask(Context contxt)
    {
        this.context = contxt;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    @Override
    public void run() {
        try {
            Message msg = new Message();

            // Both values go through encodeParam, so characters such as & or = cannot break the
            // query string; for example "a&b" is sent as "a%26b".
            String rest = HttpHelper.sendGet(CommonConf.webApi,"m=Api&c=user&a=login&account=" + encodeParam(userAccount) + "&password=" + encodeParam(userPassword));
            Bundle data = new Bundle();
            data.putString("rest", rest);
            msg.setData(data);
            ((IUiUpdateHandler) this.context).getHandler().sendMessage(msg);
        } catch (Exception e) {
            Message msg = new Message();
            msg.getData().putString("rest", CommonConf.netFailResult);
            ((IUiUpdateHandler) this.context).getHandler().sendMessage(msg);
        }
    }

    private static String encodeParam(String value) throws UnsupportedEncodingException {
        // String.valueOf turns a null credential into the text "null" instead of throwing, so an
        // unset field is sent as that word. URLEncoder uses form encoding, so a space becomes "+".
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }
}
