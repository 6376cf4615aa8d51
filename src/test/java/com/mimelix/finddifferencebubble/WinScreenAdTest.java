/*
 * Checks the win screen's ad placeholder and its title layout under Robolectric, with frames
 * paused so the clock moves only through advance. When an interstitial is due, the placeholder is
 * up from creation and the win text is not yet made. Once both ad loads report no fill, the
 * placeholder is removed and the win text set. A second test stores full scores for the current
 * stage and checks on a short landscape screen, with native text measuring, that the great
 * result's text and the title do not overlap.
 */
package com.mimelix.finddifferencebubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WinScreenAdTest {

    @Before
    public void setUp() {
        // Media players report a 100 ms duration with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // The screens animate for ever: frames run only as the test moves the clock, in steps.
        ShadowChoreographer.setPaused(true);
        // Background music is off, as in the level tests.
        GameStorage.setSoundBackground(RuntimeEnvironment.getApplication(), false);
    }

    /** Moves the clock in steps, so that what each step posts runs in a later one. */
    private static void advance(int millis) {
        // Steps of 100 ms, so 2000 gives 20 steps; a value that is not a multiple of 100 rounds up
        // to a whole step.
        for (int t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static AdPlaceholderView placeholderIn(ViewGroup layout) {
        // Looks at direct children only and returns the first placeholder, or null if there is
        // none.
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
        // Two seconds cover the posted no-fill callbacks and the 1.5 s hold that follows.
        advance(2000);
        assertNull(placeholderIn(win.mWinLevelView));
        assertEquals(win.getString(R.string.winner), win.mWin.getText().toString());
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes
    public void turnedGreatResultKeepsTitleClearOfWinText() {
        Context context = RuntimeEnvironment.getApplication();
        // Full time, heart and wand scores for the stored stage give the great result.
        int stage = GameStorage.getStagePref(context);
        GameStorage.setTimeScore(context, stage, 100);
        GameStorage.setHeartScore(context, stage, 100);
        GameStorage.setWandScore(context, stage, 100);
        NextLevelActivity win = Robolectric.buildActivity(NextLevelActivity.class).setup().get();
        // 1.5 s of steps lets the result text appear.
        advance(1500);
        assertEquals(win.getString(R.string.great), win.mWin.getText().toString());
        Rect title = new Rect();
        Rect winText = new Rect();
        win.mText.getGlobalVisibleRect(title);
        win.mWin.getGlobalVisibleRect(winText);
        // Both rectangles come from getGlobalVisibleRect, in window coordinates, and must not
        // overlap.
        assertFalse(Rect.intersects(title, winText));
    }
}
