package com.mimelix.finddifferencebubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class HistoryScoreActivityTest {

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
    }

    private static String text(LinearLayout row, int scoreIndex) {
        return ((TextView) ((LinearLayout) row.getChildAt(1)).getChildAt(scoreIndex)).getText().toString();
    }

    @Test
    public void listsBundledAndDownloadedPacksWithScores() throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        File pack = new File(app.getExternalFilesDir("games"), "1Garden");
        pack.mkdirs();
        for (File file : new File("stubs/packserver/finddifferences/1Garden").listFiles()) {
            Files.copy(file.toPath(), new File(pack, file.getName()).toPath());
        }
        app.getSharedPreferences("FIND_DIFFERENCES_GAMES", 0).edit()
                .putInt("UNLOCK_PACK_SCORE0Bubbles", 3).putInt("STAR_PACK_SCORE0Bubbles", 2).commit();

        // Created only: the screen's floating items need no frames for the list to be checked.
        HistoryScoreActivity history = Robolectric.buildActivity(HistoryScoreActivity.class).create().get();
        LinearLayout[] rows = history.gameView.rows;
        assertEquals(2, rows.length);
        assertTrue(((TextView) rows[0].getChildAt(0)).getText().toString().startsWith("Bubbles"));
        assertEquals("3", text(rows[0], 1));
        assertEquals("2", text(rows[0], 3));
        assertEquals("1", text(rows[0], 5));
        assertTrue(((TextView) rows[1].getChildAt(0)).getText().toString().startsWith("Garden"));
        assertEquals("0", text(rows[1], 1));
    }
}
