/*
 * Runs SelPackActivity against a local PackServer that plain http requests reach through the JVM
 * proxy properties, and checks download tiles, downloads and deletes end to end. setUp starts the
 * server, points the proxy at it, stores full stars for every bundled pack and a seen tutorial,
 * and pauses the choreographer; tearDown puts back the old proxy values and stops the server.
 * Network work arrives on other threads, so waitFor polls a condition while stepping the looper,
 * and advance steps the clock so chained animations and posts finish.
 */
package com.mimelix.finddifferencebubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.animation.ObjectAnimator;
import android.view.View;

import app.storage.GameStorage;
import app.ui.BubbleButton;
import app.ui.PackItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import packserver.PackServer;

/** The pack list against the pack server stand-in, reached through the JVM's http proxy. */
@RunWith(RobolectricTestRunner.class)
public class PackListServerTest {

    /**
     * The served tree; tests copy from it to install a pack and compare downloaded file sizes
     * against it.
     */
    private static final File SERVED = new File("stubs/packserver/finddifferences");

    private PackServer server;
    /**
     * Proxy values from before the test, put back in tearDown; null means the property was unset.
     */
    private String proxyHost;
    private String proxyPort;
    private Context app;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        app = RuntimeEnvironment.getApplication();
        // The port is read back with getPort after start, for the proxy port below.
        server = new PackServer(new File("stubs/packserver"), 0);
        server.start();
        proxyHost = System.getProperty("http.proxyHost");
        proxyPort = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        // Every installed pack fully starred, and the tutorial already seen.
        SharedPreferences.Editor editor = app.getSharedPreferences("FIND_DIFFERENCES_GAMES", Context.MODE_PRIVATE).edit();
        for (String pack : GameStorage.listAssetGames(app)) {
            editor.putInt("STAR_PACK_SCORE" + pack, 100);
        }
        editor.putBoolean("HELP_PAGE_BEGIN", false).commit();
        // The screens animate for ever: frames run only as the test moves the clock, in steps.
        ShadowChoreographer.setPaused(true);
        GameStorage.setSoundBackground(app, false);
    }

    @After
    public void tearDown() {
        restore("http.proxyHost", proxyHost);
        restore("http.proxyPort", proxyPort);
        server.stop();
    }

    private static void restore(String key, String value) {
        // clearProperty for an unset value, since setProperty rejects null.
        if (value == null) System.clearProperty(key);
        else System.setProperty(key, value);
    }

    /** Runs the main looper until cond holds; the pack list and downloads come on other threads. */
    private static void waitFor(BooleanSupplier cond) {
        // The 10 s limit is on the wall clock, not Robolectric's, since real threads are being
        // waited for.
        long end = System.currentTimeMillis() + 10_000;
        while (!cond.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each pass moves the clock 20 ms and then sleeps 20 ms of real time, so results
            // posted from other threads get queued and then run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Moves the clock in steps, so that what each step posts runs in a later one. */
    private static void advance(int millis) {
        for (int t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static SelPackActivity openPackList() {
        return Robolectric.buildActivity(SelPackActivity.class).setup().get();
    }

    private SelPackActivity openPackListWithDownloads() {
        SelPackActivity activity = openPackList();
        // downloadButtons stays null until the list from the server has arrived.
        waitFor(() -> activity.downloadButtons != null);
        return activity;
    }

    private static boolean lists(SelPackActivity activity, String pack) {
        // packButtons holds the installed packs; a match on getPackGame means the pack is listed.
        return Arrays.stream(activity.packButtons).anyMatch(b -> pack.equals(b.getPackGame()));
    }

    @Test
    public void firstDownloadTileDownloadsPackAndListShowsIt() {
        SelPackActivity activity = openPackListWithDownloads();
        // A download tile's pack game is the folder name, then ";;", then its files joined by
        // commas.
        String[] record = activity.downloadButtons[0].getPackGame().split(";;");
        assertEquals("1Garden", record[0]);

        activity.downloadButtons[0].performClick();
        // The click shows a ProgressDialog at once, before any file arrives.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        waitFor(() -> !progress.isShowing());
        // The last of the five files brings the count to 100 percent, not past it.
        assertTrue(shadowOf((ProgressDialog) progress).getMessage().toString().endsWith("ImagesPack100.pack"));
        // The list rebuild after the download runs on the clock.
        advance(2000);

        File pack = new File(activity.getExternalFilesDir("games"), "1Garden");
        for (String name : record[1].split(",")) {
            // Each file named in the record must match the served file in size, with the name as
            // message.
            assertEquals(name, new File(SERVED, "1Garden/" + name).length(), new File(pack, name).length());
        }
        assertTrue(lists(activity, "1Garden"));
    }

    @Test
    public void failedFileDeletesTheDownloadedPart() throws IOException {
        // This server lacks one picture of the pack and answers 404 for it.
        File root = Files.createTempDirectory("packs").toFile();
        // The new tree holds filename.txt and every 1Garden file except 2b.png.
        File served = new File(root, "finddifferences/1Garden");
        served.mkdirs();
        Files.copy(new File(SERVED, "filename.txt").toPath(), new File(root, "finddifferences/filename.txt").toPath());
        for (File file : new File(SERVED, "1Garden").listFiles()) {
            if (!file.getName().equals("2b.png")) Files.copy(file.toPath(), new File(served, file.getName()).toPath());
        }
        server.stop();
        // A new server means a new port, so the proxy port is set again.
        server = new PackServer(root, 0);
        server.start();
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));

        SelPackActivity activity = openPackListWithDownloads();
        activity.downloadButtons[0].performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        File pack = new File(activity.getExternalFilesDir("games"), "1Garden");
        // The partly downloaded folder is gone once the dialog closes.
        assertFalse(pack.exists());
        advance(2000);
        assertFalse(lists(activity, "1Garden"));
    }

    @Test
    public void secondDownloadTileShowsInfoDialog() {
        SelPackActivity activity = openPackListWithDownloads();
        // The second tile shows an info dialog instead of downloading, so nothing is written for
        // 2Ocean.
        activity.downloadButtons[1].performClick();
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(info.isShowing());
        assertFalse(new File(activity.getExternalFilesDir("games"), "2Ocean").exists());
    }

    @Test
    public void downloadTileWithoutNetworkShowsToast() {
        SelPackActivity activity = openPackListWithDownloads();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the click shows a toast and starts no download, and the back
        // button stays enabled.
        shadowOf(cm).setActiveNetworkInfo(null);

        activity.downloadButtons[0].performClick();
        assertEquals("OPEN CONNECT INTERNET WIFI or 4G!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.backButton.isEnabled());
    }

    /**
     * Copies the served 1Garden files into external files, as if downloaded, and returns the
     * folder.
     */
    private File installGarden() throws IOException {
        File pack = new File(app.getExternalFilesDir("games"), "1Garden");
        pack.mkdirs();
        for (File file : new File(SERVED, "1Garden").listFiles()) {
            Files.copy(file.toPath(), new File(pack, file.getName()).toPath());
        }
        return pack;
    }

    @Test
    public void eachTileFliesInWithOnlyItsCurrentAnimators() throws IOException {
        installGarden();
        SelPackActivity activity = openPackListWithDownloads();
        // A bundled pack, a downloaded one and a download tile.
        PackItemView[] tiles = {activity.packButtons[0], activity.packButtons[1], activity.downloadButtons[0]};
        ObjectAnimator[] first = new ObjectAnimator[tiles.length];
        // The animator each tile starts with; a tile may later replace it.
        for (int i = 0; i < tiles.length; i++) first[i] = tiles[i].translateAnimator;
        // Eight seconds in 100 ms steps, checked after each step.
        for (int t = 0; t < 8000; t += 100) {
            advance(100);
            for (int i = 0; i < tiles.length; i++) {
                // An old animator may keep running only while it is still the tile's current one,
                // so once replaced it must have stopped.
                assertTrue(first[i] == tiles[i].translateAnimator || !first[i].isRunning());
            }
        }
    }

    @Test
    public void downloadedPackIsDeletedAfterConfirm() throws IOException {
        File pack = installGarden();
        SelPackActivity activity = openPackList();
        PackItemView tile = Arrays.stream(activity.packButtons)
                .filter(b -> "1Garden".equals(b.getPackGame())).findFirst().get();
        // The delete control is a BubbleButton child of the tile; each such child is clicked.
        for (int i = 0; i < tile.getChildCount(); i++) {
            View child = tile.getChildAt(i);
            if (child instanceof BubbleButton) child.performClick();
        }
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // "Yes"
        // Deleting the folder and rebuilding the list run on the clock.
        advance(2000);

        assertFalse(pack.exists());
        assertFalse(lists(activity, "1Garden"));
    }
}
