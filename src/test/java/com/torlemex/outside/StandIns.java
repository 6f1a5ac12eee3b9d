package com.torlemex.outside;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torlemex.conf.CommonConf;

import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import stubs.AccountApiStub;
import stubs.GameServerStub;

/**
 * Starts the stand-ins once per JVM and runs the main looper until a screen has what a job waits for.
 */
public class StandIns {

    public static void start() throws Exception {
        AccountApiStub.start();
        GameServerStub.start();
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(10);
        }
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
