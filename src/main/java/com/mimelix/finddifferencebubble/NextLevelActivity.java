/*
 * Shows the end-of-level result screen: it reads the current stage and its three stored scores,
 * builds entrance and looping animations on the views supplied by GameView, and then fills three
 * pairs of progress bars step by step through updateProgress. A stage counts as great only when
 * all three scores equal 100, and that choice picks the sound, the headline, the extra glow and
 * sway effects, and whether the retry button is shown. Button taps store the next or the same
 * stage and move to the play screen, the history screen on the final level, or the level list.
 * Background music is started in onResume and paused in onPause, finish and onUserLeaveHint.
 */
package com.mimelix.finddifferencebubble;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.game.ui.AddViewsRunnable;
import app.game.ui.ThreadOneRunnable;
import app.ads.AdContainer;
import app.ads.AdContainerView;
import app.ads.AppHelper;
import app.bubble.game.history.GameView;
import app.music.ReleaseOnCompletion;
import app.progress.PatternProgressBar;
import app.storage.GameStorage;
import app.ui.BubbleButton;
import app.util.AppUtils;

import java.util.Arrays;
import java.util.Random;

public class NextLevelActivity extends Activity implements View.OnClickListener {
    public GameView mWinLevelView;
    public BubbleButton mTryAgain, mHome, mAchieve;
    public PatternProgressBar mTime, mLandTimeOne, mHeart, mLandTimeTwo, mWand, mLandTimeThree;
    public ImageView mStar, mLighting, mGreat;
    public TextView mText, mWin;

    /**
     * Stage index read from storage in setupLevelScreen; it is the key for every score lookup here
     * and the base for the stage stored on a button tap.
     */
    public int levelStage;
    /**
     * isGreat is true only when time, heart and wand scores are all exactly 100; isfinalLevel is
     * true when levelStage + 1 equals the stage count of the current pack.
     */
    public boolean isGreat, isfinalLevel;
    /**
     * Random count picked in setupLevelScreen, 5 to 9 normally and 20 to 29 when isGreat; nothing
     * inside this class reads it.
     */
    public int starBurstCount;

    /**
     * Wires and animates the whole result screen from stored data; it is called from onCreate when
     * no interstitial path is taken and again on every configuration change, so each call restarts
     * the animations and sounds and starts two more threads.
     */
    public void setupLevelScreen() {
        // Get number stage
        levelStage = GameStorage.getStagePref(getApplicationContext());
        // treeStar
        isGreat = GameStorage.getTimeScore(getApplicationContext(), levelStage) == 100
                && GameStorage.getHeartScore(getApplicationContext(), levelStage) == 100
                && GameStorage.getWandScore(getApplicationContext(), levelStage) == 100;
        // Get info
        mText = mWinLevelView.getmTextLevel();
        mWin = mWinLevelView.getmTSetWin();
        mGreat = mWinLevelView.getmGreat();
        mLighting = mWinLevelView.getLighting();
        mStar = mWinLevelView.getmIconLevel();
        // The star's circle background follows the stage's stored star-unlocked flag,
        // independently of isGreat.
        int resIdBg = GameStorage.isStarUnlocked(getApplicationContext(), levelStage) ? R.drawable.circle_backreound_great : R.drawable.circle_backreound;
        mStar.setBackgroundResource(resIdBg);
        mTime = mWinLevelView.getmTime();
        mLandTimeOne = mWinLevelView.getmLandTimeOne();
        mHeart = mWinLevelView.getmHeart();
        mLandTimeTwo = mWinLevelView.getmLandTimeTwo();
        mWand = mWinLevelView.getmWand();
        mLandTimeThree = mWinLevelView.getmLandTimeThree();
        mHome = mWinLevelView.getmHome();
        mTryAgain = mWinLevelView.getmResume();
        mAchieve = mWinLevelView.getmPlay();
        // get pack asset games
        final int totalStage = Arrays.asList(GameStorage.listAssetGames(this)).contains(GameStorage.getPackGames(this)) ?
                GameStorage.getAssetGameCount(this) : GameStorage.getGameCount(this);
        // check if next level is final level
        isfinalLevel = levelStage + 1 == totalStage;
        // totalStage counts asset games when the stored pack name appears in the asset game list
        // and stored games otherwise; with 20 stages, levelStage 19 gives 19 + 1 == 20, so the
        // play button gets the final-level icon.
        if (isfinalLevel) mAchieve.setIconResource(R.drawable.button_h);
        // Sound play
        AppHelper.playEffect(getApplicationContext(),
                isGreat ? R.raw.great : R.raw.win);// Sound Winner
        // isGreat chooses both the sound effect above and this headline string.
        mWin.setText(isGreat ? R.string.great : R.string.winner);

        // Action = animation
        ObjectAnimator textDrop = ObjectAnimator.ofFloat(mText, View.TRANSLATION_Y, -AppHelper.longSide(), 0).setDuration(1000);
        // The level title drops from one full long screen side above to its laid-out place over
        // 1000 ms.
        textDrop.start();
        // star level
        ObjectAnimator starFade = ObjectAnimator.ofFloat(mStar, View.ALPHA, 0, 1).setDuration(1500);
        starFade.start();
        // The star fades and scales up from 0 over 1500 ms while it drops in over 1200 ms, so it
        // lands before it reaches full size.
        ObjectAnimator starX = ObjectAnimator.ofFloat(mStar, View.SCALE_X, 0, 1).setDuration(1500);
        starX.start();
        ObjectAnimator starY = ObjectAnimator.ofFloat(mStar, View.SCALE_Y, 0, 1).setDuration(1500);
        starY.start();
        ObjectAnimator starDrop = ObjectAnimator.ofFloat(mStar, View.TRANSLATION_Y, -AppHelper.longSide(), 0).setDuration(1200);
        starDrop.start();

        // Extra effects for a perfect stage: the great badge drops in, sways with a pulsing star,
        // and a spinning, pulsing glow runs behind them.
        if (isGreat) {
            mGreat.setVisibility(View.VISIBLE);
            // great view
            ObjectAnimator greatY = ObjectAnimator.ofFloat(mGreat, View.TRANSLATION_Y, -AppHelper.longSide(), 0).setDuration(2000);
            greatY.start();
            // This sway only runs inside the AnimatorSet below, together with the star pulse.
            ObjectAnimator greatX = ObjectAnimator.ofFloat(mGreat, View.TRANSLATION_X, 50, -50).setDuration(1000);
            greatX.setRepeatMode(ValueAnimator.REVERSE);
            greatX.setRepeatCount(ValueAnimator.INFINITE);

            // start level effect
            starX = ObjectAnimator.ofFloat(mStar, View.SCALE_X, 1f, 0.9f).setDuration(800);
            // starX and starY now hold new infinite pulse animators between 1.0 and 0.9; the
            // scale-in animators started earlier keep their own run.
            starX.setRepeatMode(ValueAnimator.REVERSE);
            starX.setRepeatCount(ValueAnimator.INFINITE);
            starY = ObjectAnimator.ofFloat(mStar, View.SCALE_Y, 1f, 0.9f).setDuration(800);
            starY.setRepeatMode(ValueAnimator.REVERSE);
            starY.setRepeatCount(ValueAnimator.INFINITE);

            // Plays the sway and both pulse axes together; each reverses forever, so the star
            // shrinks to 0.9 and back every 1600 ms.
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(greatX).with(starX).with(starY);
            animatorSet.start();

            // lighting background
            mLighting.setVisibility(View.VISIBLE);
            // Linear interpolation with RESTART makes the 3000 ms turn loop with no slowdown at
            // 360 degrees.
            ObjectAnimator rotation = ObjectAnimator.ofFloat(mLighting, View.ROTATION, 0f, 360f).setDuration(3000);
            rotation.setRepeatCount(ValueAnimator.INFINITE);
            rotation.setRepeatMode(ValueAnimator.RESTART);
            rotation.setInterpolator(new LinearInterpolator());
            rotation.start();

            ObjectAnimator lightingX = ObjectAnimator.ofFloat(mLighting, View.SCALE_X, 0.5f, 1f).setDuration(2000);
            lightingX.setRepeatCount(ValueAnimator.INFINITE);
            lightingX.setRepeatMode(ValueAnimator.REVERSE);
            lightingX.start();
            ObjectAnimator lightingY = ObjectAnimator.ofFloat(mLighting, View.SCALE_Y, 0.5f, 1f).setDuration(2000);
            lightingY.setRepeatCount(ValueAnimator.INFINITE);
            lightingY.setRepeatMode(ValueAnimator.REVERSE);
            lightingY.start();
            // The glow blinks fully in and out every 2000 ms, while its scale breathes between 0.5
            // and 1 every 4000 ms.
            ObjectAnimator alpha = ObjectAnimator.ofFloat(mLighting, View.ALPHA, 0f, 1f).setDuration(1000);
            alpha.setRepeatCount(ValueAnimator.INFINITE);
            alpha.setRepeatMode(ValueAnimator.REVERSE);
            alpha.start();

            RelativeLayout.LayoutParams params;
            // The lighting view is sized to the shorter screen side in one orientation. In the
            // other it is sized to the longer side and shifted left by shortSide/2.3, e.g. about
            // -313 px when shortSide is 720.
            if (AppHelper.isPortrait()) {
                params = new RelativeLayout.LayoutParams(
                        AppHelper.shortSide(), AppHelper.shortSide());
                params.setMargins(0, 0, 0, 0);
            } else {
                params = new RelativeLayout.LayoutParams(
                        AppHelper.longSide(), AppHelper.longSide());
                params.setMargins((int) (-AppHelper.shortSide() / 2.3), 0, 0, 0);
            }
            mLighting.setLayoutParams(params); // put layout

        }

        // Win Level screem
        ObjectAnimator textSetX = ObjectAnimator.ofFloat(mWin, View.SCALE_X, 1.0f, 0.9f).setDuration(700);
        textSetX.setRepeatMode(ValueAnimator.REVERSE);
        textSetX.setRepeatCount(ValueAnimator.INFINITE);
        textSetX.start();
        // When isGreat the vertical pulse takes 1000 ms against 700 ms horizontally, so the
        // headline stretches out of step; otherwise both axes match.
        ObjectAnimator textSetY = ObjectAnimator.ofFloat(mWin, View.SCALE_Y, 1.0f, 0.9f).setDuration(isGreat ? 1000 : 700);
        textSetY.setRepeatMode(ValueAnimator.REVERSE);
        textSetY.setRepeatCount(ValueAnimator.INFINITE);
        textSetY.start();

        // The retry button is shown, scaled and clickable only when the stage was not perfect;
        // setButtonsEnabled below still enables it in both cases.
        if (!isGreat) {
            mTryAgain.setVisibility(View.VISIBLE);
            AppUtils.animateFloat(mTryAgain, View.SCALE_X, new float[]{1}, 1000);
            AppUtils.animateFloat(mTryAgain, View.SCALE_Y, new float[]{1}, 1000);
            mTryAgain.setOnClickListener(this);
        }
        AppUtils.animateFloat(mHome, View.SCALE_X, new float[]{1}, 1000);
        AppUtils.animateFloat(mHome, View.SCALE_Y, new float[]{1}, 1000);
        AppUtils.animateFloat(mAchieve, View.SCALE_X, new float[]{1}, 1000);
        AppUtils.animateFloat(mAchieve, View.SCALE_Y, new float[]{1}, 1000);
        // listener
        mHome.setOnClickListener(this);
        mAchieve.setOnClickListener(this);
        // set enable button
        setButtonsEnabled(true);
        // reset the six score bars
        mTime.setProgress(0);
        // Together with mTime above, every bar restarts at 0 before the threads refill it, so a
        // rerun after a configuration change animates from empty again.
        mLandTimeOne.setProgress(0);
        mHeart.setProgress(0);
        mLandTimeTwo.setProgress(0);
        mWand.setProgress(0);
        mLandTimeThree.setProgress(0);
        // play sound level
        Context context = getApplicationContext();
        // The jingle plays only when button sounds are on; the player sits in the shared
        // AppHelper.auxPlayer field, is replaced on each call and gets a ReleaseOnCompletion
        // listener.
        if (GameStorage.isSoundButton(context)) {
            if (AppHelper.auxPlayer != null) {
                AppHelper.auxPlayer = null;
            }
            AppHelper.auxPlayer = MediaPlayer.create(context, R.raw.poom);
            AppHelper.auxPlayer.setVolume(0.8f, 0.8f);
            AppHelper.auxPlayer.setOnCompletionListener(new ReleaseOnCompletion());
            AppHelper.auxPlayer.start();
        }
        // star treescore
        final Random rnd = new Random();
        int max = 10;
        int min = 5;
        if (isGreat) {
            max = 30;
            min = 20;
        }
        // nextInt(max - min) returns 0 to max - min - 1, so the count is 5 to 9, or 20 to 29 when
        // isGreat; e.g. a draw of 3 gives 5 + 3 = 8.
        starBurstCount = min + rnd.nextInt(max - min);
        // Run
        new Thread(new AddViewsRunnable(this)).start();
        // Both runnables get this activity and start only after every view field above has been
        // assigned.
        new Thread(new ThreadOneRunnable(this)).start();
    }

    /**
     * Static entry point that forwards the label to updateProgress on the given instance; it runs
     * on whichever thread calls it.
     */
    public static void dispatchProgress(NextLevelActivity context, String thread) {
        context.updateProgress(thread);
    }

    /**
     * Counts i from 0 to 100 with a 1 ms sleep per step and posts each value at or below the
     * stored score to a pair of bars on the UI thread. Only the labels ThreadOne, ThreadTwo and
     * ThreadThree do anything; any other label just sleeps through 101 steps. The chain is
     * recursive: at i == 100 ThreadOne calls ThreadTwo, which at 100 calls ThreadThree, so one
     * call fills time, then heart, then wand, about 303 ms of sleeping in all.
     */
    public final void updateProgress(final String thread) {
        int begin = 0;
        int toScore = 100;
        int checkBegin = 0;
        int next = 0;
        // The loop stops after i reaches toScore, so i == 100 is always visited and the handoff
        // checks below can fire.
        for (int i = begin; i != toScore + 1; i++) {
            if (thread.equals("ThreadOne")) {
                checkBegin = i;
                next = toScore;
                // Steps above the stored time score post nothing, so a score of 70 leaves the bars
                // at 70 while the loop keeps running to 100.
                if (checkBegin <= GameStorage.getTimeScore(getApplicationContext(), levelStage)) {
                    final int progress = checkBegin;
                    // Progress bars are updated on the UI thread; the step value is copied into a
                    // final local so the Runnable can capture it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Time threescore
                            mTime.setProgress(progress);
                            mLandTimeOne.setProgress(progress);
                        }
                    });
                }
                // The handoff depends only on reaching 100, not on the score, so the heart bars
                // always start after a full pass of the time bars.
                if (checkBegin == next) updateProgress("ThreadTwo");
            }
            if (thread.equals("ThreadTwo")) {
                checkBegin = i;
                next = toScore;
                if (checkBegin <= GameStorage.getHeartScore(getApplicationContext(), levelStage)) {
                    final int progress = checkBegin;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Heart threescore
                            mHeart.setProgress(progress);
                            mLandTimeTwo.setProgress(progress);
                        }
                    });
                }
                // Same handoff one stage further: the wand bars start once the heart pass reaches
                // 100.
                if (checkBegin == next) updateProgress("ThreadThree");
            }
            if (thread.equals("ThreadThree")) {
                checkBegin = i;
                next = toScore;
                if (checkBegin <= GameStorage.getWandScore(getApplicationContext(), levelStage)) {
                    final int progress = checkBegin;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Star threescore
                            mWand.setProgress(progress);
                            mLandTimeThree.setProgress(progress);
                        }
                    });
                }
            }
            // About 1 ms per step
            try {
                // The sleep paces the fill; an interruption is printed and the loop carries on.
                Thread.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets one enabled state on all three buttons, including mTryAgain even while it is hidden.
     */
    public final void setButtonsEnabled(boolean enable) {
        mHome.setEnabled(enable);
        mTryAgain.setEnabled(enable);
        mAchieve.setEnabled(enable);
    }

    /**
     * Background music is paused on every finish path, including button taps and back.
     */
    @Override
    public void finish() {
        AppHelper.pauseBackgroundMusic(getApplicationContext());
        super.finish();
    }

    /**
     * Retry and play both store a stage and pass null to setPointsPref before leaving; play
     * advances the stage only when this is not the final level, and on the final level both go to
     * HistoryScoreActivity. The only other view given this listener is mHome, which opens the
     * level list.
     */
    @Override
    public void onClick(View v) {
        // Intent
        Intent intent = null;
        if (v == mTryAgain || v == mAchieve) {

            // E.g. levelStage 4 on a non-final level: play stores 5, retry stores 4; on the final
            // level both store levelStage unchanged.
            GameStorage.setStagePref(getApplicationContext(),
                    v == mAchieve && !isfinalLevel ? levelStage + 1 : levelStage);
            GameStorage.setPointsPref(getApplicationContext(), null);

            Class<?> cls = isfinalLevel ? HistoryScoreActivity.class : PlayGameActivity.class;
            intent = new Intent(this, cls)
                    .putExtra("DATA_PACK_SET_ALPHA", "RUN_ANI");
        } else {
            intent = new Intent(this, SelLevelActivity.class);
        }
        startActivity(intent);
        // Sound play
        AppHelper.playEffect(getApplication(), v == mHome ? R.raw.sound_back : R.raw.sound_next);
        // Finish
        mHome.setEnabled(false);
        // All three buttons are disabled before finish, so a second tap during the exit cannot
        // start another activity.
        mTryAgain.setEnabled(false);
        mAchieve.setEnabled(false);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first; the sound and the level-list start follow it.
        super.onBackPressed();
        // Sound play
        AppHelper.playEffect(getApplicationContext(), R.raw.sound_back_a);
        Intent intent = new Intent(this, SelLevelActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Music starts before super.onResume, pairing with the pause in onPause, finish and
     * onUserLeaveHint.
     */
    @Override
    public void onResume() {
        AppHelper.startBackgroundMusic(getApplicationContext());
        super.onResume();
    }

    @Override
    public void onPause() {
    	AppHelper.pauseBackgroundMusic(getApplicationContext());
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the GameView's children once the activity is destroyed, then requests a garbage
        // collection.
        mWinLevelView.removeAllViews();
        System.gc();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.alpha_one, R.anim.alpha_two);
        // Ads
        AppHelper.initAds(this);

        // Immersive sticky full-screen flags; onWindowFocusChanged sets the same flags again
        // whenever focus returns.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // set ngay cac gia
        AppHelper.screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Screen size is written to shared AppHelper fields before GameView is built, and
        // rewritten in onConfigurationChanged.
        AppHelper.screenHeight = getResources().getDisplayMetrics().heightPixels;
        // set background
        mWinLevelView = new GameView(this);
        setContentView(mWinLevelView);       
        // Get Ads show
        if (GameStorage.getAdsShow(getApplicationContext()) >= 2) {
            // With a stored ad count of 2 or more an interstitial path is taken and
            // setupLevelScreen is not called in this method; below 2 the screen is set up at once.
            if (AppHelper.shouldShowAds(this)) {
                new AdContainerView(this).loadInterstitial(mWinLevelView);
            } else {
                new AdContainer(this).showInterstitialAd(mWinLevelView);
            }
        } else {
        	setupLevelScreen();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // set ngay cac gia
        AppHelper.screenWidth = getResources().getDisplayMetrics().widthPixels;
        AppHelper.screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Reruns the whole setup with the new sizes, restarting animations, sounds and threads.
        setupLevelScreen();
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        AppHelper.pauseBackgroundMusic(getApplicationContext());
    }
}
