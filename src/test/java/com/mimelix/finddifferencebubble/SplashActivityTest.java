/*
 * Starts the splash screen under Robolectric and checks that it reaches the menu offline, when the
 * version request fails, and while that request hangs. assertOpensMenu alternates real sleeps,
 * which give the worker thread time, with jumps of the main looper's virtual clock, which run what
 * it posts and the title animation. It loops until the splash finishes, then checks the menu
 * intent and builds the menu from it.
 */
package com.mimelix.finddifferencebubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        // A 1,000,000 ms duration keeps media players from ending during the test.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1_000_000, 0));
    }

    private void assertOpensMenu() throws InterruptedException {
        assertOpensMenu(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    private void assertOpensMenu(SplashActivity splash) throws InterruptedException {
        // The version check answers on a worker thread; the title animation follows it.
        for (int i = 0; i < 100 && !splash.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MenuHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("NO_SPLASH", next.getStringExtra("NO_SPLASH"));
        assertTrue(splash.isFinishing());
        // The menu the launcher hands on to opens with its buttons.
        MenuHomeActivity menu = Robolectric.buildActivity(MenuHomeActivity.class, next).setup().get();
        assertTrue(menu.layoutDisplay.isEnabled());
    }

    @Test
    public void launcherReachesMenuOffline() throws InterruptedException {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the splash runs without a connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertOpensMenu();
    }

    @Test
    public void launcherReachesMenuWhenVersionCheckFails() throws InterruptedException {
        // Online, but the store page cannot be reached (the https proxy points at a closed port).
        assertOpensMenu();
    }

    @Test
    public void splashShowsWhileTheVersionServerIsSlow() throws Exception {
        // Saves the proxy port so the finally block can put it back.
        String port = System.getProperty("https.proxyPort");
        CountDownLatch requestEnded = new CountDownLatch(1);
        // Port 0 lets the system choose a free port.
        try (ServerSocket slow = new ServerSocket(0)) {
            // Takes the store request and never answers it.
            new Thread(() -> {
                // Reads until the client closes, so the latch counts down only once the request
                // has ended.
                try (Socket request = slow.accept(); InputStream in = request.getInputStream()) {
                    while (in.read() != -1) { }
                } catch (Exception ignored) { }
                requestEnded.countDown();
            }).start();
            // Points HTTPS requests at the silent server.
            System.setProperty("https.proxyPort", String.valueOf(slow.getLocalPort()));
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // The screen is up while the request still waits for its answer.
            assertFalse(requestEnded.await(1, TimeUnit.SECONDS));
            // The splash must still reach the menu even though the request never gets an answer.
            assertOpensMenu(splash);
        } finally {
            System.setProperty("https.proxyPort", port);
        }
    }
}
