/*
 * Checks the home menu: a cancelled touch starts nothing, each button starts its own screen, each
 * resume replaces and releases the background player, the close button finishes the activity, and
 * on a wide landscape screen the tap-to-play text stays clear of the buttons.
 */
package com.mimelix.finddifferencebubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import app.ads.AppHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MenuHomeActivityTest {

    @Before
    public void setUp() {
        // An hour-long track: a looping 100 ms one restarts without end while the looper idles.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
    }

    /**
     * Every test opens the menu with the NO_SPLASH extra and runs it up to resumed.
     */
    private static ActivityController<MenuHomeActivity> openMenu() {
        return Robolectric.buildActivity(MenuHomeActivity.class,
                new Intent().putExtra("NO_SPLASH", "NO_SPLASH")).setup();
    }

    @Test
    public void eachButtonOpensItsScreenAndCloseEnds() {
        ActivityController<MenuHomeActivity> controller = openMenu();
        MenuHomeActivity menu = controller.get();
        // The player in place before any click, kept to check at the end that it was released.
        MediaPlayer music = AppHelper.backgroundMusic;
        // A touch that a parent takes back (cancel) is no click.
        menu.optionButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        menu.optionButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(menu).getNextStartedActivity());
        // Paired by index with the screens below; layoutDisplay opens SelPackActivity.
        View[] buttons = {menu.layoutDisplay, menu.policyButton, menu.hiscoreButton, menu.optionButton};
        Class<?>[] screens = {SelPackActivity.class, PolicyActivity.class, HistoryScoreActivity.class, OptionActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(screens[i].getName(),
                    shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
            // Coming back to the menu plays it in again and re-enables its buttons.
            controller.pause().resume();
        }
        // Each resume's player replaces the one before, which is released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
        // The current player is a newer one, and it plays.
        assertTrue(AppHelper.backgroundMusic.isPlaying());

        // A separate menu for close, so finishing it leaves the loop above untouched.
        MenuHomeActivity fresh = openMenu().get();
        fresh.closeButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // isFinishing shows finish was called, though the test never destroys the activity.
        assertTrue(fresh.isFinishing());
    }

    /**
     * w640dp-h360dp at xhdpi is a 1280 by 720 pixel landscape screen, where text and buttons have
     * the least height to share.
     */
    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes
    public void turnedMenuKeepsTapToPlayClearOfTheButtons() {
        MenuHomeActivity menu = openMenu().get();
        // Three seconds let the menu's entrance animations settle before bounds are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Rect click = new Rect();
        menu.clickText.getGlobalVisibleRect(click);
        for (View button : new View[]{menu.rateButton, menu.policyButton, menu.hiscoreButton, menu.optionButton}) {
            Rect bounds = new Rect();
            button.getGlobalVisibleRect(bounds);
            // Global visible rects are in window space, so views in different parents compare
            // directly.
            assertFalse(Rect.intersects(click, bounds));
        }
    }
}
