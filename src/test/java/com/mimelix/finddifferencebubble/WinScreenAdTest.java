package com.mimelix.finddifferencebubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.history.AdPlaceholderView;
import app.storage.GameStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WinScreenAdTest {

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // A looping player keeps the paused main looper busy for ever; the music is not under test.
        GameStorage.setSoundBackground(RuntimeEnvironment.getApplication(), false);
    }

    private static AdPlaceholderView placeholderIn(ViewGroup layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof AdPlaceholderView) return (AdPlaceholderView) child;
        }
        return null;
    }

    @Test
    public void dueInterstitialWithNoFillEndsOnWinScreen() {
        // Online, remote config holds no values, so the Audience Network interstitial goes first;
        // its no-fill hands over to AdMob, whose no-fill keeps the placeholder up for 1.5 s.
        GameStorage.setAdsShow(RuntimeEnvironment.getApplication(), 2);
        ActivityController<NextLevelActivity> controller =
                Robolectric.buildActivity(NextLevelActivity.class).create();
        NextLevelActivity win = controller.get();
        assertNotNull(placeholderIn(win.mWinLevelView));
        assertNull(win.mWin);

        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(placeholderIn(win.mWinLevelView));
        assertEquals(win.getString(R.string.winner), win.mWin.getText().toString());
    }
}
