package com.torlemex.outside;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.torlemex.conf.CommonConf;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.time.Duration;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import stubs.AccountApiStub;
import stubs.GameServerStub;

/**
 * Starts the stand-ins once per JVM and runs the main looper until a screen has what a test waits for.
 */
public class StandIns {

    public static void start() throws Exception {
        AccountApiStub.start();
        GameServerStub.start();
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // the looper's clock keeps pace, so delayed posts come due
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(10);
        }
    }

    /** A name no earlier run of the stand-in has seen. */
    public static String unique(String name) {
        return name + System.nanoTime();
    }

    /** Builds and shows the activity that from started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        Class<T> cls = (Class<T>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** Registers the user, logs in on the launcher and returns the screen it opens. */
    public static <T extends Activity> T login(String user, String pwd) throws Exception {
        register(user, pwd);
        final LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) a.findViewById(R.id.login_edt_username)).setText(user);
        ((EditText) a.findViewById(R.id.login_edt_pwd)).setText(pwd);
        a.findViewById(R.id.login_but_submit).performClick();
        waitFor(a::isFinishing);
        return follow(a);
    }

    /** Logs in and taps the first server of the list: the game screen, connecting. */
    public static MainActivity enterServer(String user) throws Exception {
        ServerListActivity list = login(user, "pwd");
        final android.widget.GridView grid = (android.widget.GridView) list.findViewById(R.id.lv_gamesvr);
        waitFor(() -> grid.getChildCount() > 0);
        grid.getChildAt(0).findViewById(R.id.btn_in_game).performClick();
        return follow(list);
    }

    /** Registers a user straight at the account stand-in; returns its answer. */
    public static String register(String user, String pwd) throws Exception {
        String url = CommonConf.API_ADD_USER + "username=" + URLEncoder.encode(user, "UTF-8")
                + "&password=" + URLEncoder.encode(pwd, "UTF-8") + "&phone=13800000000";
        try (Scanner s = new Scanner(new URL(url).openStream(), "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }
}
