/*
 * Starts the launcher activity found in the manifest rather than a named class, so a changed
 * launcher is picked up. The native graphics mode makes the saved PNG hold real pixels.
 */
package com.torlemex.outside;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The host's part of README's start command (the stand-ins run beside it): builds the launcher
 * activity the manifest names, shows it, runs the main looper until the version answer is
 * handled, prints what shows and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup runs the lifecycle through resume, so the first dialog is already up.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Captured now, before a later dialog can replace it as the latest.
        final Dialog progress = ShadowDialog.getLatestDialog();
        StandIns.waitFor(() -> !progress.isShowing());

        // Read again, because the latest dialog may now be a different one shown after the answer.
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("showing: " + activity.getClass().getSimpleName()
                + (dialog != null && dialog.isShowing() ? " with a dialog" : ""));
        View screen = activity.getWindow().getDecorView();
        // Sized from the decor view after layout; a zero width or height would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and target must already exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/start.png");
    }
}
