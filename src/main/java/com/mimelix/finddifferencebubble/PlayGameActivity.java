package com.mimelix.finddifferencebubble;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.AppHelper;
import app.animation.Placeholder;
import app.animation.StarBurst;
import app.animation.StartGameListener;
import app.data.DifferenceLoader;
import app.data.Level;
import app.data.ScoreDatabase;
import app.data.Spot;
import app.game.ui.BackClickListener;
import app.game.ui.ClearTextAnimationListener;
import app.game.ui.ImageSizeListener;
import app.game.ui.PanTouchListener;
import app.game.ui.PowerUpClickListener;
import app.game.ui.PrimaryTouchListener;
import app.game.ui.RevealMatchesRunnable;
import app.game.ui.SecondaryTouchListener;
import app.game.ui.ZoomTouchListener;
import app.history.LevelLayout;
import app.progress.RotatedProgressBar;
import app.storage.GameStorage;
import app.ui.GameState;

import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

/**
 * The play screen: the stored stage's two pictures in LevelLayout. A tap on an unfound spot in
 * either picture marks it on both, a miss costs a heart, the wand shows one spot, and each picture
 * zooms by pinching. All spots found stores the level's scores and opens the win screen; no hearts
 * or no time left opens the lost screen.
 */
public class PlayGameActivity extends Activity {

    /** Hearts at the start; each miss costs one. */
    private static final int HEARTS = 5;
    /** Wand charges at the start; each hint spends one. */
    private static final int HINTS = 3;
    /** The time limit in seconds, the range of the time bar. */
    private static final int TIME_LIMIT = 180;
    /** A finish with this many seconds left, or more, scores 100 for time. */
    private static final int QUICK_TIME_LEFT = 120;

    public TextView zoomText;
    public GameState zooLayoutOne, zooLayoutTwo;
    public RelativeLayout displayOne, displayTwo;
    public Bitmap bitmapOne, bitmapTwo;
    public RotatedProgressBar helpButton;
    public int hints, hearts;
    /** The found spots' indexes, in the order found. */
    public ArrayList<Integer> points;
    public int totalDifferences;
    public Level currentLevel;
    public Spot lastRegion;
    public Vibrator vibrator;
    /** The shown size of each picture, read before the first draw. */
    public int scaleWidth, scaleHeight;

    private LevelLayout layout;
    private int stage;
    private int timeLeft = TIME_LIMIT;
    private int starSize;
    private boolean timerOn, ended;
    private Bitmap touchedBitmap;
    private final Handler timer = new Handler(Looper.getMainLooper());

    /** Counts the time left down once a second; none left loses the level. */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The first tick comes 1 s after the timer starts, so the 180 s limit takes 180 ticks
            // to reach 0.
            timeLeft--;
            layout.chTime.setProgress(timeLeft);
            if (timeLeft <= 0) {
                loseLevel();
            } else {
                // Each tick posts the next one, so only removeCallbacks stops the chain.
                timer.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.alpha_one, R.anim.alpha_two);
        AppHelper.initAds(this);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        AppHelper.screenWidth = getResources().getDisplayMetrics().widthPixels;
        AppHelper.screenHeight = getResources().getDisplayMetrics().heightPixels;
        // The list's position k is stage k.
        stage = GameStorage.getStagePref(getApplicationContext());
        currentLevel = new DifferenceLoader(this).load().get(stage);
        totalDifferences = currentLevel.spots.size();
        bitmapOne = loadPicture(currentLevel.code);
        bitmapTwo = loadPicture(currentLevel.name);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // The star's size comes from the drawable's own width, and requireNonNull throws if the
        // drawable is missing.
        starSize = Objects.requireNonNull(getDrawable(R.drawable.b_star)).getIntrinsicWidth();

        layout = new LevelLayout(this);
        setContentView(layout);
        zoomText = layout.textZoom;
        zooLayoutOne = layout.zooLayoutOne;
        zooLayoutTwo = layout.zooLayoutTwo;
        displayOne = layout.displayOne;
        displayTwo = layout.displayTwo;
        helpButton = layout.chHelp;
        layout.showLevel.setText(getString(R.string.level, stage));
        layout.touchOne.setImageBitmap(bitmapOne);
        layout.touchTwo.setImageBitmap(bitmapTwo);
        layout.touchOne.getViewTreeObserver().addOnPreDrawListener(new ImageSizeListener(this, layout.touchOne));
        layout.touchOne.setOnTouchListener(new PrimaryTouchListener(this));
        layout.touchTwo.setOnTouchListener(new SecondaryTouchListener(this));
        zooLayoutOne.setOnTouchListener(new PanTouchListener(this));
        zooLayoutTwo.setOnTouchListener(new ZoomTouchListener(this));
        layout.backHome.setOnClickListener(new BackClickListener(this));
        helpButton.setOnClickListener(new PowerUpClickListener(this));

        hearts = HEARTS;
        hints = HINTS;
        // The heart bar runs in percent, while the time bar's range is TIME_LIMIT seconds.
        layout.chHeart.setProgress(100);
        layout.chTime.setProgress(TIME_LIMIT);
        // Finds made before the screen was recreated are marked once the pictures have their size.
        points = GameStorage.getPointsPref(getApplicationContext());
        // Posted, so it runs after onCreate has returned, and not inside it.
        layout.touchOne.post(new RevealMatchesRunnable(this));

        // The level's title drops in; the timer starts when it lands.
        ObjectAnimator intro = ObjectAnimator.ofFloat(layout.showLevel, View.TRANSLATION_Y,
                -AppHelper.longSide(), 0).setDuration(1000);
        intro.addListener(new StartGameListener(new Placeholder(), this));
        intro.start();
    }

    /** Opens a picture from the assets, else from the external files folder, as the other loaders do. */
    private Bitmap loadPicture(String path) {
        try {
            return BitmapFactory.decodeStream(getAssets().open(path));
        } catch (IOException e) {
            try {
                return BitmapFactory.decodeStream(new FileInputStream(Objects.requireNonNull(getExternalFilesDir(path))));
            } catch (IOException ex) {
                ex.printStackTrace();
                return null;
            }
        }
    }

    public void startTimer() {
        // Once the level has ended the timer never starts again. Any pending tick is removed
        // first, so only one chain runs.
        timerOn = !ended;
        timer.removeCallbacks(tick);
        if (timerOn) {
            timer.postDelayed(tick, 1000);
        }
    }

    private void stopTimer() {
        timerOn = false;
        timer.removeCallbacks(tick);
    }

    /**
     * Returns the unfound spot under a touch on a picture, or null for a miss, and marks it found.
     * The picture is stretched over its shown size, so the touch scales linearly to its pixels.
     */
    public Spot findRegionAt(Bitmap bitmap, int x, int y) {
        touchedBitmap = bitmap;
        // For example, a picture 800 px wide shown 400 px wide maps a touch at x 100 to picture x
        // 200.
        float pictureX = (float) x * bitmap.getWidth() / scaleWidth;
        float pictureY = (float) y * bitmap.getHeight() / scaleHeight;
        for (Spot spot : currentLevel.spots) {
            float dx = pictureX - spot.x;
            float dy = pictureY - spot.y;
            // The touch hits when it lies within spot.size of the spot's centre. Found spots are
            // skipped, so each spot is returned at most once, and the first match in list order
            // wins.
            if (spot.isMissing() && dx * dx + dy * dy <= spot.size * spot.size) {
                // The spot is marked found here, but points is not updated; the caller must add
                // it.
                spot.found = true;
                return spot;
            }
        }
        return null;
    }

    /**
     * Marks a found spot on both pictures. When the player touched it, the touched picture's star
     * flies to the star bar, whose listener then calls completeLevel; a restored find is only
     * marked.
     */
    public void onRegionFound(Spot spot, boolean touched) {
        // Only the picture that was touched, as recorded by the last findRegionAt, sends its star
        // flying; the other picture only shows the mark.
        markSpot(displayOne, bitmapOne, spot, touched && touchedBitmap == bitmapOne);
        markSpot(displayTwo, bitmapTwo, spot, touched && touchedBitmap != bitmapOne);
        // The clock stops at the last find, so time cannot run out while the star is still flying
        // to the bar.
        if (points.size() == totalDifferences) {
            stopTimer();
        }
        if (touched) {
            saveState();
        } else {
            // Restored finds set the bar directly without animating. completeLevel returns unless
            // every spot has been found.
            layout.chStar.setProgress(points.size() * 100 / totalDifferences);
            completeLevel();
        }
    }

    private void markSpot(RelativeLayout display, Bitmap bitmap, Spot spot, boolean fly) {
        // The burst counts the finds: the last one disables the wand and back.
        StarBurst burst = new StarBurst(this, points.size());
        burst.displayedWidth = scaleWidth;
        burst.displayedHeight = scaleHeight;
        burst.starSize = starSize;
        burst.starBar = layout.chStar;
        burst.wandButton = helpButton;
        burst.backButton = layout.backHome;
        burst.spawnHitEffect(display, bitmap, spot.x, spot.y, fly);
    }

    /** Shows one hint star at a spot's place in a picture, scattered a little, and removes it after. */
    public void spawnStar(final RelativeLayout display, Bitmap bitmap, int x, int y) {
        final ImageView star = new ImageView(this);
        star.setImageResource(R.drawable.b_star);
        star.setLayoutParams(new RelativeLayout.LayoutParams(starSize / 2, starSize / 2));
        Random random = new Random();
        // The picture point is scaled to the shown size, moved back by starSize / 4 to centre the
        // half-size star, then scattered by a random offset between -starSize / 2 and starSize /
        // 2.
        star.setTranslationX((float) x * scaleWidth / bitmap.getWidth() - starSize / 4f + random.nextInt(starSize) - starSize / 2f);
        star.setTranslationY((float) y * scaleHeight / bitmap.getHeight() - starSize / 4f + random.nextInt(starSize) - starSize / 2f);
        display.addView(star);
        AnimatorSet sparkle = new AnimatorSet();
        sparkle.playTogether(
                ObjectAnimator.ofFloat(star, View.SCALE_X, 0f, 1.5f),
                ObjectAnimator.ofFloat(star, View.SCALE_Y, 0f, 1.5f),
                ObjectAnimator.ofFloat(star, View.ROTATION, 0f, 360f),
                ObjectAnimator.ofFloat(star, View.ALPHA, 1f, 0f));
        // Each star lasts between 1500 and 1999 ms, so stars shown together fade out at different
        // times.
        sparkle.setDuration(1500 + random.nextInt(500));
        sparkle.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The star is removed at the end, so repeated hints do not pile up views.
                display.removeView(star);
            }
        });
        sparkle.start();
    }

    /** Spins the wand, shows the charges left on it and enables it again while some are left. */
    public void spinView(final View view) {
        // The wand shows its charges in percent, so 2 of 3 shows as 66.
        helpButton.setProgress(hints * 100 / HINTS);
        ObjectAnimator spin = ObjectAnimator.ofFloat(view, View.ROTATION,
                view.getRotation(), view.getRotation() + 360f).setDuration(1000);
        spin.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The wand stays disabled when no charges are left or every spot has been found.
                view.setEnabled(hints > 0 && points.size() != totalDifferences);
            }
        });
        spin.start();
    }

    public void saveState() {
        GameStorage.setPointsPref(getApplicationContext(), points);
    }

    public void animateStarBar() {
        ObjectAnimator.ofInt(layout.chStar, "progress", points.size() * 100 / totalDifferences)
                .setDuration(500).start();
    }

    public void animateHeartBar() {
        // Math.max keeps the bar at 0 or above, even if hearts has gone below 0.
        ObjectAnimator.ofInt(layout.chHeart, "progress", Math.max(hearts, 0) * 100 / HEARTS)
                .setDuration(500).start();
        if (hearts <= 0) {
            loseLevel();
        }
    }

    /** Shows the miss marks on both pictures where the finger was, fading out. */
    public static void moveErrorIcons(PlayGameActivity activity, int x, int y) {
        for (ImageView error : new ImageView[]{activity.layout.errorOne, activity.layout.errorTwo}) {
            // The mark is centred on the finger, using the mark's laid-out size.
            error.setTranslationX(x - error.getWidth() / 2f);
            error.setTranslationY(y - error.getHeight() / 2f);
            error.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(error, View.ALPHA, 1f, 0f).setDuration(1000).start();
        }
    }

    /** Fades the zoom label out; ClearTextAnimationListener clears it at the end. */
    public static void fadeZoomText(PlayGameActivity activity) {
        AlphaAnimation fade = new AlphaAnimation(1f, 0f);
        fade.setDuration(1000);
        fade.setAnimationListener(new ClearTextAnimationListener(activity));
        activity.zoomText.startAnimation(fade);
    }

    /**
     * Once every spot is found: stores the level's scores, icon, star and SCORE row and the pack's
     * shares, then opens the win screen.
     */
    public void completeLevel() {
        // The ended flag makes this run once, even though both the star bar and restored finds can
        // call it.
        if (ended || points.size() != totalDifferences) {
            return;
        }
        ended = true;
        stopTimer();
        Context context = getApplicationContext();
        // The time score scales linearly to the 120 s mark: 90 s left gives 75, and 120 s or more
        // gives 100.
        int timeScore = Math.min(100, timeLeft * 100 / QUICK_TIME_LEFT);
        // For example, 3 hearts left gives 60, and 1 wand charge of 3 gives 33.
        int heartScore = hearts * 100 / HEARTS;
        int wandScore = hints * 100 / HINTS;
        GameStorage.setTimeScore(context, stage, timeScore);
        GameStorage.setHeartScore(context, stage, heartScore);
        GameStorage.setWandScore(context, stage, wandScore);
        // Icons 1 to 5 rank the result; 5 is all three at 100.
        GameStorage.setIconPref(context, stage, 1 + (timeScore + heartScore + wandScore) / 75);
        if (timeScore == 100 && heartScore == 100 && wandScore == 100) {
            GameStorage.setStarUnlocked(context, stage, true);
        }
        // The pack's shares: its levels completed and starred, in percent. Tiles start at 1.
        String pack = GameStorage.getPackGames(context);
        // The asset count is used when the pack is one of the asset packs, otherwise the stored
        // count. One is subtracted because tiles start at 1.
        int levels = (Arrays.asList(GameStorage.listAssetGames(context)).contains(pack)
                ? GameStorage.getAssetGameCount(context) : GameStorage.getGameCount(context)) - 1;
        int completed = 0;
        int starred = 0;
        for (int i = 1; i <= levels; i++) {
            // An icon of 0 means the level was never completed, since a completion stores at least
            // 1.
            if (GameStorage.getIconPref(context, i) != 0) completed++;
            if (GameStorage.isStarUnlocked(context, i)) starred++;
        }
        // For example, 12 of 24 levels completed stores 50.
        GameStorage.setUnlockPackScore(context, pack, completed * 100 / levels);
        GameStorage.setStarPackScore(context, pack, starred * 100 / levels);

        ScoreDatabase scoreDatabase = new ScoreDatabase(context);
        scoreDatabase.open();
        Cursor cursor = scoreDatabase.loadScore(stage);
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
        // There is one row per stage, updated if it exists and inserted otherwise. It stores the
        // seconds used and the hearts lost.
        if (cursor != null && cursor.getCount() > 0) {
            scoreDatabase.updateScore(stage, date, TIME_LIMIT - timeLeft, HEARTS - hearts);
        } else {
            scoreDatabase.insertScore(stage, date, TIME_LIMIT - timeLeft, HEARTS - hearts);
        }
        if (cursor != null) {
            cursor.close();
        }
        scoreDatabase.helper.close();

        // Wins and losses both add to the ad counter.
        GameStorage.setAdsShow(context, GameStorage.getAdsShow(context) + 1);
        startActivity(new Intent(this, NextLevelActivity.class));
        // Finishing here means back cannot return to the ended game.
        finish();
    }

    private void loseLevel() {
        if (ended) {
            return;
        }
        ended = true;
        stopTimer();
        GameStorage.setAdsShow(getApplicationContext(), GameStorage.getAdsShow(getApplicationContext()) + 1);
        startActivity(new Intent(this, LostActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back does the same as the on-screen back button.
        layout.backHome.performClick();
    }

    @Override
    public void finish() {
        AppHelper.pauseBackgroundMusic(getApplicationContext());
        super.finish();
    }

    @Override
    public void onResume() {
        AppHelper.startBackgroundMusic(getApplicationContext());
        super.onResume();
        // The clock only runs while the screen is shown.
        if (timerOn) {
            // The pending tick is removed before posting, so resuming never runs two chains. The
            // next tick comes a full second later.
            timer.removeCallbacks(tick);
            timer.postDelayed(tick, 1000);
        }
    }

    @Override
    public void onPause() {
        AppHelper.pauseBackgroundMusic(getApplicationContext());
        // timerOn is left as it is, so onResume restarts the clock.
        timer.removeCallbacks(tick);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        timer.removeCallbacks(tick);
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The immersive flags are applied again whenever focus returns.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
