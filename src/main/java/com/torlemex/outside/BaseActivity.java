/*
 * Base activity for the app's screens. It makes each window full screen with no title bar, and it
 * turns the back key into a confirm-to-quit dialog that ends the process. It also checks which
 * activity sits at the base of the top task, and holds an application reference that callers set
 * through setApp.
 */
package com.torlemex.outside;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.torlemex.Utils.DBManager;

import java.util.List;

/**
 * Activity基类。
 */
@SuppressLint({"HandlerLeak", "ResourceAsColor", "ClickableViewAccessibility"})
public class BaseActivity extends FragmentActivity {

    // Only assigned through setApp, so getApp returns null until some caller sets it.
    private WzApplication app;
    protected DBManager dbManager;
    // 获取Application
    public WzApplication getApp() {
        return app;
    }

    // 设置Application;
    public void setApp(WzApplication app) {
        this.app = app;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window calls run before a subclass sets its content view. requestWindowFeature must
        // come before setContentView, so subclasses must call super.onCreate first.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定要退出吗?");
        builder.setTitle("系统提示");
        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Confirming ends the whole process rather than just this activity, so every open
                // screen closes at once.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });
        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Returning true consumes the back key, so the activity is not finished here; leaving
            // happens only through the dialog.
            dialog();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /*
     * 判断是否前台运行
     */
    public boolean isForeground(String PackageName,Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List <ActivityManager.RunningTaskInfo> rti = am.getRunningTasks(1);
        ComponentName cn = rti.get(0).baseActivity;
        Log.e("<<<<<<<<<<","---------------"+cn.getClassName());
        // The argument is compared to a fully qualified class name, such as
        // com.torlemex.outside.LoginActivity, not to a package name.
        return cn.getClassName().equals(PackageName);
    }

}
