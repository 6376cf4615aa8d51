/*
 * Checks the lost screen's three buttons and its title animation. Each button run starts from
 * stage 2, clicks, lets 2 s of clock pass, then checks which activity was started and the stored
 * stage: resume keeps 2 and opens play, next moves to 3 and opens play, back keeps 2 and opens
 * level selection. The animation test steps the clock and compares the title's two scale axes.
 */
package com.mimelix.finddifferencebubble;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import app.storage.GameStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LostActivityTest {

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
    }

    @Test
    public void resumeNextAndBackStartTheirScreens() {
        Context app = RuntimeEnvironment.getApplication();
        String[] buttons = {"resume", "next", "back"};
        Class<?>[] screens = {PlayGameActivity.class, PlayGameActivity.class, SelLevelActivity.class};
        // Expected stored stage after each button, from a starting stage of 2.
        int[] stages = {2, 3, 2};
        for (int i = 0; i < buttons.length; i++) {
            // Reset each pass, because next writes a higher stage.
            GameStorage.setStagePref(app, 2);
            LostActivity lost = Robolectric.buildActivity(LostActivity.class).setup().get();
            // Indexes 0, 1 and 2 pick resume, next and back, lining up with the arrays above.
            View button = i == 0 ? lost.resumeButton : i == 1 ? lost.nextButton : lost.backButton;
            button.performClick();
            // Two seconds of clock let any delayed start run before the check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // The button name is the failure message, so a failing case names itself.
            assertEquals(buttons[i], screens[i].getName(),
                    shadowOf(lost).getNextStartedActivity().getComponent().getClassName());
            assertEquals(buttons[i], stages[i], GameStorage.getStagePref(app));
        }
    }

    @Test
    public void titleGrowsEvenlyThenShrinksBack() {
        ShadowChoreographer.setPaused(true); // frames follow the clock
        LostActivity lost = Robolectric.buildActivity(LostActivity.class).setup().get();
        // 35 steps of 100 ms, 3.5 s in all, for the grow and the shrink to finish.
        for (int t = 0; t < 3500; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The shrink-back waits for the grow-in, which sizes both axes alike.
            if (t < 1000) assertEquals(lost.titleText.getScaleX(), lost.titleText.getScaleY(), 0.01f);
        }
        // The title ends at normal size on both axes.
        assertEquals(1f, lost.titleText.getScaleX(), 0.01f);
        assertEquals(1f, lost.titleText.getScaleY(), 0.01f);
    }
}
