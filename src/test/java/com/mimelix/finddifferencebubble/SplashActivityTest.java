package com.mimelix.finddifferencebubble;

import static org.junit.Assert.assertEquals;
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

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1_000_000, 0));
    }

    private void assertOpensMenu() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MenuHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("NO_SPLASH", next.getStringExtra("NO_SPLASH"));
        assertTrue(splash.isFinishing());
        // The menu the launcher hands on to opens with its buttons.
        MenuHomeActivity menu = Robolectric.buildActivity(MenuHomeActivity.class, next).setup().get();
        assertTrue(menu.layoutDisplay.isEnabled());
    }

    @Test
    public void launcherReachesMenuOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertOpensMenu();
    }

    @Test
    public void launcherReachesMenuWhenVersionCheckFails() {
        // Online, but the store page cannot be reached (the https proxy points at a closed port).
        assertOpensMenu();
    }
}
