package com.mimelix.finddifferencebubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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

    private static ActivityController<MenuHomeActivity> openMenu() {
        return Robolectric.buildActivity(MenuHomeActivity.class,
                new Intent().putExtra("NO_SPLASH", "NO_SPLASH")).setup();
    }

    @Test
    public void eachButtonOpensItsScreenAndCloseEnds() {
        ActivityController<MenuHomeActivity> controller = openMenu();
        MenuHomeActivity menu = controller.get();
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

        MenuHomeActivity fresh = openMenu().get();
        fresh.closeButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(fresh.isFinishing());
    }
}
