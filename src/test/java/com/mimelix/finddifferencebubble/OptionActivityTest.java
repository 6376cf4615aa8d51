/*
 * Drives the options screen through its click handlers and reads the settings back through
 * ThemeStorage, GameStorage and the raw preferences. A wallpaper pick and three toggles change the
 * settings; the reset must first show its confirm panel, then on yes restore wallpaper 0 and turn
 * all three switches back on at once, and its looping sound must stop once the spinner ends.
 */
package com.mimelix.finddifferencebubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import app.ads.AppHelper;
import app.storage.GameStorage;
import app.storage.ThemeStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OptionActivityTest {

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
    }

    /**
     * Moves the clock by whole seconds in one call.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void wallpaperTogglesAndConfirmedResetRestoresDefaults() {
        Context app = RuntimeEnvironment.getApplication();
        OptionActivity options = Robolectric.buildActivity(OptionActivity.class).setup().get();
        // mLevelsLayout holds one view per wallpaper, by position; 3 picks the fourth.
        options.mLevelsLayout.get(3).performClick();
        assertEquals(ThemeStorage.getWallpapers()[3], ThemeStorage.getThemeBackground(app));
        // The position is kept, not the resource ID, which an app update may renumber.
        assertEquals(3, app.getSharedPreferences("THEME_BACKGROUND", Context.MODE_PRIVATE).getInt("THEME_BACKGROUND_POSITION", -1));
        // The defaults are on, as the reset shows below, so one click turns each off.
        options.mSoundGround.performClick();
        options.mSoundButton.performClick();
        options.mVibar.performClick();
        assertFalse(GameStorage.isSoundBackground(app));
        assertFalse(GameStorage.isSoundButton(app));
        assertFalse(GameStorage.isVibrate(app));

        // The reset asks first: its panel slides away and the confirm panel fades in.
        options.mDelete.performClick();
        // Two seconds for the slide and fade to finish.
        idle(2);
        assertEquals(View.GONE, options.mLayoutChooseDelete.getVisibility());
        assertEquals(View.VISIBLE, options.mHome.getmLayoutHidenDelete().getVisibility());
        // Yes restores the defaults at once; the spinner that follows only rebuilds the screen.
        options.mYesSer.performClick();
        assertEquals(ThemeStorage.getWallpapers()[0], ThemeStorage.getThemeBackground(app));
        assertTrue(GameStorage.isSoundBackground(app));
        assertTrue(GameStorage.isSoundButton(app));
        assertTrue(GameStorage.isVibrate(app));
        // When the spinner ends, the looping reset sound stops.
        assertTrue(AppHelper.extraPlayer.isPlaying());
        // Three seconds let the spinner run out.
        idle(3);
        assertFalse(shadowOf(AppHelper.extraPlayer).isReallyPlaying());
    }
}
