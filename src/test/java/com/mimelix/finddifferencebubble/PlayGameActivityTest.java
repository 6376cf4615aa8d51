/*
 * Drives a level under Robolectric from the list screen through play to the win, loss or list
 * screen, and checks the scores stored afterwards. The helpers chain together: levelList builds
 * the list, and play taps a tile and the play button, then builds the game from the intent the
 * list started. tap turns picture pixels into panel coordinates and dispatches a down and an up,
 * and findAll and win use tap to clear a level. Time passes only through idle, which moves the
 * main looper's virtual clock, so timers and delayed screen changes run only when a test calls it.
 * The controller field keeps the last game built so a test can recreate it.
 */
package com.mimelix.finddifferencebubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.data.ScoreDatabase;
import app.data.Spot;
import app.history.LevelLayout;
import app.storage.GameStorage;
import app.ui.GameState;
import app.ui.PointerImageView;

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
public class PlayGameActivityTest {

    /**
     * The storage calls take this context, so each test reads back what the screens stored during
     * the run.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set by play and kept so recreatedScreenKeepsItsFinds can recreate the same game screen.
     */
    private ActivityController<PlayGameActivity> controller;

    @Before
    public void setUp() {
        // Every media player reports a 100 ms duration with no preparation delay, so the screens'
        // sounds end soon after the clock moves.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Robolectric's looping player posts each loop's end twice, so the music would flood the
        // looper over the minutes these tests advance; the option turns it off.
        GameStorage.setSoundBackground(app, false);
    }

    /**
     * Runs every main-looper task due within the given seconds of virtual time; zero runs only the
     * tasks already due.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static Intent next(android.app.Activity activity, Class<?> expected) {
        // This is the intent the activity started most recently; if nothing was started it is
        // null, and the next line throws instead of comparing.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private SelLevelActivity levelList() throws InterruptedException {
        SelLevelActivity list = Robolectric.buildActivity(SelLevelActivity.class).setup().get();
        Thread.sleep(300); // the tiles are built by a worker thread
        // After the sleep, idle runs the main-thread work still queued, so the tiles can be used.
        idle(1);
        return list;
    }

    /** Chooses the level's tile and starts it with the play button, as the player does. */
    private PlayGameActivity play(int stage) throws InterruptedException {
        SelLevelActivity list = levelList();
        list.levelView.levelButtons[stage].performClick();
        list.playButton.performClick();
        // The game is built from the very intent the list started, so it gets whatever stage the
        // list put into it.
        controller = Robolectric.buildActivity(PlayGameActivity.class, next(list, PlayGameActivity.class)).setup();
        // A zero-second idle runs the tasks that were posted during setup.
        idle(0);
        PlayGameActivity game = controller.get();
        // The pictures are laid out and their shown size read before a touch is mapped.
        assertTrue(game.scaleWidth > 0 && game.scaleHeight > 0);
        assertEquals(layout(game).touchOne.getWidth(), game.scaleWidth);
        return game;
    }

    private static LevelLayout layout(PlayGameActivity game) {
        // The level screen's root is the first child of the content frame; the cast fails if that
        // child is not a LevelLayout.
        return (LevelLayout) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static MotionEvent event(int action, float... xy) {
        // Each x, y pair becomes one finger with ids 0, 1 and so on, so (40, 40, 60, 40) gives two
        // pointers; an odd trailing value is dropped.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down time and event time are zero, precision is 1 and the source is the touchscreen; a
        // pointer action carries its pointer index inside the action code, the way the pinch test
        // builds it.
        return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    /** A one-finger tap on a picture's panel, at a point given in picture pixels. */
    private static void tap(PlayGameActivity game, GameState panel, float px, float py) {
        // Scales picture pixels by shown width over bitmap width: x 200 on an 800 px bitmap shown
        // 400 px wide lands at 100. Both panels use the first bitmap's size.
        float x = px * game.scaleWidth / game.bitmapOne.getWidth();
        float y = py * game.scaleHeight / game.bitmapOne.getHeight();
        // A down and an up at the same point, with no move between them, make one tap.
        panel.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y));
        panel.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x, y));
    }

    private static void findAll(PlayGameActivity game) {
        for (Spot spot : game.currentLevel.spots) {
            // Only spots still missing are tapped, so no spot is tapped twice; even-indexed spots
            // go to panel one and odd ones to panel two, so finds count on either panel.
            if (spot.isMissing()) {
                tap(game, spot.index % 2 == 0 ? game.zooLayoutOne : game.zooLayoutTwo, spot.x, spot.y);
            }
        }
    }

    /** Plays the level to the win screen, with misses first. */
    private NextLevelActivity win(int stage, int misses) throws InterruptedException {
        PlayGameActivity game = play(stage);
        // Each miss taps panel two's top-left corner, which the test takes to hold no spot.
        for (int i = 0; i < misses; i++) tap(game, game.zooLayoutTwo, 0, 0);
        findAll(game);
        // Three seconds let the delayed move to the win screen happen before its intent is read.
        idle(3);
        return Robolectric.buildActivity(NextLevelActivity.class, next(game, NextLevelActivity.class)).setup().get();
    }

    @Test
    public void quickFlawlessRoundIsGreatAndTheTileShowsItsIcon() throws InterruptedException {
        NextLevelActivity win = win(1, 0);
        assertEquals(100, GameStorage.getTimeScore(app, 1));
        assertEquals(100, GameStorage.getHeartScore(app, 1));
        assertEquals(100, GameStorage.getWandScore(app, 1));
        // Each of the three scores is 100, so the icon is 1 + 300 / 75 = 5.
        assertEquals(5, GameStorage.getIconPref(app, 1));
        assertTrue(GameStorage.isStarUnlocked(app, 1));
        // One of the pack's three levels completed and starred.
        assertEquals(33, GameStorage.getUnlockPackScore(app, "0Bubbles"));
        // Both pack shares round down, so one of three levels is 33.
        assertEquals(33, GameStorage.getStarPackScore(app, "0Bubbles"));
        // The finished round is also written as one score-database row for level 1.
        ScoreDatabase scores = new ScoreDatabase(app);
        scores.open();
        android.database.Cursor row = scores.loadScore(1);
        assertEquals(1, row.getCount());
        row.close();
        assertEquals(1, GameStorage.getAdsShow(app));
        assertEquals(View.VISIBLE, win.mGreat.getVisibility());

        // A freshly built list shows an icon on the finished level's tile, while level 2, never
        // played, has no icon entry.
        SelLevelActivity list = levelList();
        assertNotNull(list.levelView.levelIcons[1].getDrawable());
        assertTrue(list.levelView.levelIcons[2] == null);
    }

    @Test
    public void missWandAndTimeLowerTheScores() throws InterruptedException {
        PlayGameActivity game = play(2);
        // A miss costs one of five hearts, shows the error mark and vibrates for 100 ms.
        tap(game, game.zooLayoutTwo, 0, 0);
        assertEquals(4, game.hearts);
        assertEquals(View.VISIBLE, layout(game).errorOne.getVisibility());
        assertEquals(100, shadowOf(game.vibrator).getMilliseconds());

        // The wand spends one of three hints, stays disabled for about a second, and points
        // lastRegion at a spot that is still missing.
        game.helpButton.performClick();
        assertEquals(2, game.hints);
        assertFalse(game.helpButton.isEnabled());
        assertTrue(game.lastRegion.isMissing());
        idle(1);
        assertTrue(game.helpButton.isEnabled());

        // Spending 100 s before clearing the level keeps the time score below full.
        idle(100);
        findAll(game);
        // The clock stops at the last find; a finish with under 120 s left scores its share.
        int timeLeft = layout(game).chTime.getProgress();
        assertTrue(timeLeft > 0 && timeLeft < 80);
        idle(3);
        next(game, NextLevelActivity.class);
        // The time score is the share of 120 s left, so 60 s gives 50. Four hearts of five give
        // 80, and two hints of three give 66 after rounding down.
        assertEquals(timeLeft * 100 / 120, GameStorage.getTimeScore(app, 2));
        assertEquals(80, GameStorage.getHeartScore(app, 2));
        assertEquals(66, GameStorage.getWandScore(app, 2));
        // The icon is 1 + sum / 75: with 50 + 80 + 66 = 196 it is 1 + 2 = 3.
        assertEquals(1 + (timeLeft * 100 / 120 + 80 + 66) / 75, GameStorage.getIconPref(app, 2));
        // A round short of full marks unlocks no star, so the pack's star share stays 0.
        assertFalse(GameStorage.isStarUnlocked(app, 2));
        assertEquals(0, GameStorage.getStarPackScore(app, "0Bubbles"));
    }

    @Test
    public void hitsInsideASpotAndMissesUntilNoHeartsLose() throws InterruptedException {
        PlayGameActivity game = play(1);
        Spot first = game.currentLevel.spots.get(0);
        Spot second = game.currentLevel.spots.get(1);
        // A tap offset by size minus 2 from the first spot's point counts as a find and costs no
        // heart.
        tap(game, game.zooLayoutTwo, first.x + first.size - 2, first.y);
        assertEquals(1, game.points.size());
        assertEquals(5, game.hearts);
        // Five taps 3 px beyond the second spot's size each miss, using up all five hearts; the
        // spot stays unfound and the loss screen starts.
        for (int i = 0; i < 5; i++) tap(game, game.zooLayoutOne, second.x, second.y + second.size + 3);
        assertEquals(1, game.points.size());
        next(game, LostActivity.class);
        assertTrue(game.isFinishing());
        assertEquals(1, GameStorage.getAdsShow(app));
    }

    @Test
    public void runningOutOfTimeLoses() throws InterruptedException {
        PlayGameActivity game = play(1);
        // 200 s outlasts the clock, so time runs out and the time bar reads zero.
        idle(200);
        next(game, LostActivity.class);
        assertEquals(0, layout(game).chTime.getProgress());
    }

    @Test
    public void pinchZoomsThePanelAndIsNotATap() throws InterruptedException {
        PlayGameActivity game = play(1);
        GameState panel = game.zooLayoutOne;
        panel.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 40, 40));
        // The second finger lands 20 px from the first, and the move spreads them 40 px apart, so
        // panel one's picture zooms 40 / 20 = 2 while panel two's stays at 1. A pinch costs no
        // heart.
        panel.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 40, 40, 60, 40));
        panel.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 30, 40, 70, 40));
        panel.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 30, 40, 70, 40));
        panel.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 30, 40));
        assertEquals(2f, game.displayOne.getScaleX(), 0.01f);
        assertEquals(1f, game.displayTwo.getScaleX(), 0.01f);
        assertEquals("100% \u271a", game.zoomText.getText().toString());
        assertEquals(5, game.hearts);

        // The wand sets both pictures back to normal size and fades the label.
        game.helpButton.performClick();
        assertEquals(1f, game.displayOne.getScaleX(), 0.01f);
        // Two seconds let the label's fade finish and clear its text.
        idle(2);
        assertEquals("", game.zoomText.getText().toString());
    }

    @Test
    public void backReturnsToTheLevelList() throws InterruptedException {
        PlayGameActivity game = play(1);
        game.onBackPressed();
        next(game, SelLevelActivity.class);
        assertTrue(game.isFinishing());
    }

    @Test
    public void recreatedScreenKeepsItsFinds() throws InterruptedException {
        PlayGameActivity game = play(3);
        Spot spot = game.currentLevel.spots.get(3);
        // One find on panel one before recreation; the new instance must still hold it, with the
        // star bar's progress.
        tap(game, game.zooLayoutOne, spot.x, spot.y);
        controller.recreate();
        idle(1);
        PlayGameActivity again = controller.get();
        assertTrue(again != game);
        assertEquals(1, again.points.size());
        assertFalse(again.currentLevel.spots.get(3).isMissing());
        assertEquals(20, layout(again).chStar.getProgress());
    }

    @Test
    public void winScreenGoesToNextLevelRetryOrBackAndAfterTheFinalLevelToHistory() throws InterruptedException {
        // Won with one miss: retry keeps stage 1, next level moves the stored stage to 2, and home
        // opens the list.
        NextLevelActivity win = win(1, 1);
        win.mTryAgain.performClick();
        next(win, PlayGameActivity.class);
        assertEquals(1, GameStorage.getStagePref(app));

        // Built with no intent, the win screen still moves the stored stage from 1 to 2.
        win = Robolectric.buildActivity(NextLevelActivity.class).setup().get();
        win.mAchieve.performClick();
        next(win, PlayGameActivity.class);
        assertEquals(2, GameStorage.getStagePref(app));

        win = Robolectric.buildActivity(NextLevelActivity.class).setup().get();
        win.mHome.performClick();
        next(win, SelLevelActivity.class);

        GameStorage.setAdsShow(app, 0); // no interstitial due before this win screen
        // Level 3 is the pack's last, so its next-level button opens history instead of another
        // level.
        win = win(3, 0);
        win.mAchieve.performClick();
        next(win, HistoryScoreActivity.class);
    }

    @Test
    public void pictureTapIsOneClick() {
        PointerImageView picture = new PointerImageView(app);
        int[] clicks = {0};
        picture.setOnClickListener(v -> clicks[0]++);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // A down, a move at the same point and an up make exactly one click.
            picture.onTouchEvent(MotionEvent.obtain(0, 0, action, 5, 5, 0));
        }
        assertEquals(1, clicks[0]);
    }
}
