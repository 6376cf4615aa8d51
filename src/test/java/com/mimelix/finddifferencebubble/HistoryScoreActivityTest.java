/*
 * Tests the score history screen. One test installs a downloaded pack beside the bundled one,
 * stores unlock and star counts for the bundled one, then reads the rows the screen builds. The
 * other attaches a FloatingItemsLayer to the screen, runs the clock until an item appears,
 * destroys the activity and checks that the layer empties and stays empty.
 */
package com.mimelix.finddifferencebubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.animation.FloatingItemsLayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HistoryScoreActivityTest {

    @Before
    public void setUp() {
        // An hour-long track keeps a looping player from restarting over and over while the clock
        // runs.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
    }

    /**
     * Child 0 of a row is the pack title and child 1 a LinearLayout of score texts; scoreIndex
     * picks one of those, such as 1, 3 or 5 below.
     */
    private static String text(LinearLayout row, int scoreIndex) {
        return ((TextView) ((LinearLayout) row.getChildAt(1)).getChildAt(scoreIndex)).getText().toString();
    }

    @Test
    public void listsBundledAndDownloadedPacksWithScores() throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        // Copying the served files makes 1Garden look downloaded, so the screen lists two packs.
        File pack = new File(app.getExternalFilesDir("games"), "1Garden");
        pack.mkdirs();
        for (File file : new File("stubs/packserver/finddifferences/1Garden").listFiles()) {
            Files.copy(file.toPath(), new File(pack, file.getName()).toPath());
        }
        // Keys are a prefix plus the pack folder name: 0Bubbles gets 3 unlocked and 2 stars, while
        // 1Garden has none, so its count reads 0.
        app.getSharedPreferences("FIND_DIFFERENCES_GAMES", Context.MODE_PRIVATE).edit()
                .putInt("UNLOCK_PACK_SCORE0Bubbles", 3).putInt("STAR_PACK_SCORE0Bubbles", 2).commit();

        // Created only: the screen's floating items need no frames for the list to be checked.
        HistoryScoreActivity history = Robolectric.buildActivity(HistoryScoreActivity.class).create().get();
        LinearLayout[] rows = history.gameView.rows;
        assertEquals(2, rows.length);
        // The title starts with the pack name without its leading digit.
        assertTrue(((TextView) rows[0].getChildAt(0)).getText().toString().startsWith("Bubbles"));
        assertEquals("3", text(rows[0], 1));
        assertEquals("2", text(rows[0], 3));
        assertEquals("1", text(rows[0], 5));
        assertTrue(((TextView) rows[1].getChildAt(0)).getText().toString().startsWith("Garden"));
        assertEquals("0", text(rows[1], 1));
    }

    @Test
    public void floatingItemsStopWithTheirScreen() throws InterruptedException {
        // Frames run only as the clock is moved, so the layer's animation follows idleFor.
        ShadowChoreographer.setPaused(true);
        ActivityController<HistoryScoreActivity> controller = Robolectric.buildActivity(HistoryScoreActivity.class).setup();
        FloatingItemsLayer layer = new FloatingItemsLayer(controller.get());
        // A single item makes the child count a clear signal: one while it flies, 0 after.
        layer.spawnCount = 1;
        controller.get().gameView.addView(layer);
        // Alternates a short real sleep with 100 ms of clock until the layer adds its first item.
        while (layer.getChildCount() == 0) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Destroying the screen is what must end new spawns.
        controller.pause().stop().destroy();
        // The icon's flight (at most 11 s) ends and no other takes its place.
        for (int t = 0; t < 12_000; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(0, layer.getChildCount());
    }
}
