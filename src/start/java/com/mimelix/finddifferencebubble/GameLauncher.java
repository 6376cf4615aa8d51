/*
 * Drives the app from SplashActivity onward under Robolectric, one activity at a time. It builds
 * each activity, lets the main looper run in 100 ms steps, saves a picture of the content view,
 * and then polls for the intent that activity started. That intent names the next activity class,
 * which is built with it, so control follows the same chain a device would. The loop ends at
 * MenuHomeActivity, or at any activity that starts nothing within ten seconds of clock, and the
 * pack server is stopped in either case.
 */
package com.mimelix.finddifferencebubble;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import packserver.PackServer;

/**
 * Starts the game the way the launcher does: SplashActivity under Robolectric, with the pack
 * server stand-in running behind the JVM's http proxy, following each started activity until the
 * menu is shown, and saving a PNG of every screen it reaches under target/screens/.
 * Run: mvn -q test -Dtest=GameLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameLauncher {

    @Test
    public void start() throws Exception {
        // The port is read back with getPort after start, so the proxy points wherever the server
        // really listens.
        PackServer server = new PackServer(new File("stubs/packserver"), 0);
        server.start();
        // With these JVM properties, plain http connections opened by the app go to the local
        // server instead of their named host.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        // Every media source reports a 1,000,000 ms length with no preparation delay, so players
        // the screens create can prepare and play without real audio.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1_000_000, 0));
        // Frames follow the clock, so the animations are seen part-way, as on a device.
        ShadowChoreographer.setPaused(true);
        try {
            Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
            int shot = 0;
            while (activity != null) {
                // 1.5 s of clock lets entry animations run before the first shot.
                idle(1500);
                // Shots are numbered in visit order, e.g. 1-SplashActivity-start.png, so the
                // folder sorts the way the screens were reached.
                save(activity, ++shot + "-" + activity.getClass().getSimpleName() + "-start.png");
                Intent next = null;
                // Up to 100 polls of 100 ms, i.e. 10 s of clock; the menu skips polling entirely
                // and is treated as the end.
                for (int i = 0; i < 100 && next == null && !(activity instanceof MenuHomeActivity); i++) {
                    idle(100);
                    next = shadowOf(activity).getNextStartedActivity();
                }
                // No started intent means the chain stops here: one more shot after 2 s of
                // animation, then the loop exits.
                if (next == null) {
                    idle(2000);
                    save(activity, ++shot + "-" + activity.getClass().getSimpleName() + ".png");
                    System.out.println("Reached " + activity.getClass().getSimpleName());
                    break;
                }
                System.out.println(activity.getClass().getSimpleName() + " -> " + next.getComponent().getClassName());
                // The next activity gets the very intent that was started, so its extras reach
                // onCreate.
                activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        } finally {
            // Runs even when a step throws, so the server does not stay up after a failure.
            server.stop();
        }
    }

    /**
     * Moves the clock in 100 ms steps rather than at once, so what one step posts runs in a later
     * one; values round up, e.g. 150 gives two steps, and 0 gives none.
     */
    private static void idle(int millis) {
        for (int t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void save(Activity activity, String name) throws Exception {
        View content = activity.findViewById(android.R.id.content);
        // An unmeasured view (0 by 0) still gets a 1 by 1 bitmap, since createBitmap rejects zero
        // sizes.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, content.getWidth()), Math.max(1, content.getHeight()),
                Bitmap.Config.ARGB_8888);
        content.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // A file with the same name from an earlier run is overwritten.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            // The quality value has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + new File(dir, name));
    }
}
