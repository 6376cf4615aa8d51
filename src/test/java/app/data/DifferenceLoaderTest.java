/*
 * Checks that DifferenceLoader builds one Level per picture pair, with five spots each, and marks
 * levels completed from ScoreDatabase rows. The bundled test writes score rows first, loads, then
 * opens both pictures of every level from assets to check each spot lies inside the first picture
 * and has a different colour in the second. The downloaded test copies a served pack into external
 * files, selects it through GameStorage, and checks that the level paths resolve there and that a
 * score row written for the bundled pack is not applied.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.storage.GameStorage;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** DifferenceLoader on the bundled pack and on a downloaded one, with the SCORE rows read back. */
@RunWith(RobolectricTestRunner.class)
public class DifferenceLoaderTest {

    /**
     * The application of the running test, set in setUp before each test.
     */
    private Context context;

    @Before
    public void setUp() {
        // Gives every media source a 100 ms length, so any player created along the way can be
        // prepared in the shadow.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void bundledPackLoadsOpenablePicturesAndReadsScoresInOrder() throws Exception {
        // Precondition for what follows: the selected pack is the bundled 0Bubbles.
        assertEquals("0Bubbles", GameStorage.getPackGames(context));
        ScoreDatabase scores = new ScoreDatabase(context);
        scores.open();
        // Rows for positions 0, 1 and 3, none for 2; position 1 is then updated, so the load must
        // return the updated values.
        scores.insertScore(0, "2024-01-01", 40, 1);
        scores.insertScore(1, "2024-01-02", 50, 0);
        scores.updateScore(1, "2024-01-03", 30, 2);
        scores.insertScore(3, "2024-01-04", 60, 0);
        // The test's own connection is closed before the loader reads the same database.
        scores.helper.close();

        List<Level> levels = new DifferenceLoader(context).load();

        // One level a tile (tiles start at 1) plus position 0, as the level list counts them.
        assertEquals(GameStorage.getAssetGameCount(context), levels.size());
        // With position 0 counted in, the list is one longer than the games in the pack folder,
        // e.g. 6 games give 7 levels.
        assertEquals(levels.size() - 1, GameStorage.countGamesIn(context, "0Bubbles"));
        for (Level level : levels) {
            assertEquals(5, level.spots.size());
            // code names the first picture and name the second; both are asset paths for this
            // pack.
            Bitmap first = open(level.code);
            Bitmap second = open(level.name);
            for (int i = 0; i < 5; i++) {
                Spot spot = level.spots.get(i);
                assertEquals(i, spot.index);
                // Checked before getPixel, which throws for a point outside the bitmap.
                assertTrue(spot.x < first.getWidth() && spot.y < first.getHeight());
                // The second picture carries a mark at each spot.
                assertTrue(first.getPixel(spot.x, spot.y) != second.getPixel(spot.x, spot.y));
            }
        }
        // Rows exist for 0 and 1, so both are completed, and level 1 carries its updateScore
        // values, not its inserted ones.
        assertTrue(levels.get(0).completed);
        assertTrue(levels.get(1).completed);
        assertEquals("2024-01-03", levels.get(1).updateDate);
        assertEquals(30, levels.get(1).duration);
        assertEquals(2, levels.get(1).errors);
        // The scan stops at the first level with no row.
        assertFalse(levels.get(2).completed);
        // Level 3 has a row yet reads as not completed, since level 2 ended the scan.
        assertFalse(levels.get(3).completed);
    }

    @Test
    public void downloadedPackFallsBackToExternalFilesWithItsOwnScores() throws Exception {
        ScoreDatabase scores = new ScoreDatabase(context);
        scores.open();
        // Only position 0 gets a row, the one that must not carry over to the downloaded pack.
        scores.insertScore(0, "2024-01-01", 40, 1);
        scores.helper.close();

        // The files the pack server serves for 1Garden serve here as an installed download.
        File served = new File("stubs/packserver/finddifferences/1Garden");
        // getExternalFilesDir creates the folder, so the copies need no mkdirs.
        File pack = context.getExternalFilesDir("games/1Garden");
        for (String name : served.list()) {
            Files.copy(new File(served, name).toPath(), new File(pack, name).toPath());
        }
        // Selecting the pack makes the loader read outside the assets.
        GameStorage.setPackGames(context, "1Garden");

        List<Level> levels = new DifferenceLoader(context).load();

        // The count comes from getGameCount here, not from the asset count used for the bundled
        // pack.
        assertEquals(GameStorage.getGameCount(context), levels.size());
        assertEquals("games/1Garden/2b.png", levels.get(2).name);
        // The path in code resolves under the external files root rather than in assets.
        File picture = context.getExternalFilesDir(levels.get(2).code);
        assertNotNull(BitmapFactory.decodeStream(new FileInputStream(picture)));
        // The bundled pack's score row is not this pack's.
        assertFalse(levels.get(0).completed);
    }

    /**
     * Fails with the asset path as message when the picture does not decode; the stream is closed
     * once decoded.
     */
    private Bitmap open(String path) throws Exception {
        try (InputStream in = context.getAssets().open(path)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            assertNotNull(path, bitmap);
            return bitmap;
        }
    }
}
