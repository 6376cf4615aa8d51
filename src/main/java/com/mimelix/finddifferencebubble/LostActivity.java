/*
 * Shows the lost-game screen and lets the player retry, skip to the next stage or go back. Once
 * the stored ad count reaches 2, onCreate hands the LostView to an interstitial ad; otherwise it
 * runs playEntranceAnimation at once, which wires the three buttons, animates them and the title
 * in and adds 20 hearts. A tap clears stored points, saves the stage, disables the buttons and
 * plays a reverse animation whose listener is told whether the tap was not back. Music follows
 * resume, pause, leave hint and finish.
 */
package com.mimelix.finddifferencebubble;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.game.ui.LostAnimationListener;
import app.ads.AdContainer;
import app.ads.AdContainerView;
import app.ads.AppHelper;
import app.history.LostView;
import app.storage.GameStorage;
import app.ui.BubbleButton;
import app.ui.HeartView;

public class LostActivity extends Activity implements OnClickListener{
	public LostView lostLayout;
	public BubbleButton nextButton,backButton,resumeButton;
	public TextView titleText;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.alpha_one, R.anim.alpha_two);
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		AppHelper.screenWidth = getResources().getDisplayMetrics().widthPixels;
		AppHelper.screenHeight = getResources().getDisplayMetrics().heightPixels;

		lostLayout = new LostView(this);
		AppHelper.initAds(this);
		setContentView(lostLayout);
		// With a count of 2 or more the entrance animation is not started here; with a lower count
		// it plays at once. shouldShowAds picks which ad class shows the interstitial over
		// lostLayout.
		if (GameStorage.getAdsShow(getApplicationContext()) >= 2 ) {
			if (AppHelper.shouldShowAds(LostActivity.this)) {
				new AdContainerView(this).loadInterstitial(lostLayout);
			} else {
				new AdContainer(this).showInterstitialAd(lostLayout);
			}
		} else {
			playEntranceAnimation();
		}
		
		
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			getWindow()
					.getDecorView()
					.setSystemUiVisibility(
							View.SYSTEM_UI_FLAG_LAYOUT_STABLE
									| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
									| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
									| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
									| View.SYSTEM_UI_FLAG_FULLSCREEN
									| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
	}

	/**
	 * Must run before any tap is handled, because onClick uses the button and title fields set
	 * here.
	 */
	public void playEntranceAnimation() {
		titleText = lostLayout.getTextTile();
		resumeButton = lostLayout.getmResome();
		resumeButton.setOnClickListener(this);
		backButton = lostLayout.getmBack();
		backButton.setOnClickListener(this);
		nextButton = lostLayout.getmNext();
		nextButton.setOnClickListener(this);

		// The title grows from 0 to 1.5 times its size and then settles to 1.0, each step lasting
		// 1000 ms.
		ObjectAnimator textYEntrance = ObjectAnimator
				.ofFloat(titleText, View.SCALE_Y, 0, 1.5f).setDuration(1000);
		ObjectAnimator textXEntrance = ObjectAnimator
				.ofFloat(titleText, View.SCALE_X, 0, 1.5f).setDuration(1000);

		ObjectAnimator textYExit = ObjectAnimator
				.ofFloat(titleText, View.SCALE_Y, 1.5f, 1.0f).setDuration(1000);
		ObjectAnimator textXExit = ObjectAnimator
				.ofFloat(titleText, View.SCALE_X, 1.5f, 1.0f).setDuration(1000);

		// Resume spins a full turn and scales from 0 to 1 over 1500 ms.
		ObjectAnimator resumeBEnter = ObjectAnimator.ofFloat(resumeButton,
				View.ROTATION, 360).setDuration(1500);
		// The resume button rises from AppHelper.longSide() down to its laid-out position.
		ObjectAnimator resumeBEnterY = ObjectAnimator.ofFloat(resumeButton,
				View.TRANSLATION_Y, AppHelper.longSide(), 0)
				.setDuration(1000);
		ObjectAnimator resumeBEnterYS = ObjectAnimator.ofFloat(resumeButton,
				View.SCALE_Y, 0, 1).setDuration(1500);
		ObjectAnimator resumeBEnterXS = ObjectAnimator.ofFloat(resumeButton,
				View.SCALE_X, 0, 1).setDuration(1500);

		// Next slides in from the right by shortSide, and back slides in from the left by the same
		// distance, both over 1000 ms.
		ObjectAnimator nextBEnterX = ObjectAnimator.ofFloat(nextButton,
				View.TRANSLATION_X, AppHelper.shortSide(),
				0).setDuration(1000);

		ObjectAnimator backBEnterX = ObjectAnimator.ofFloat(backButton,
				View.TRANSLATION_X, -AppHelper.shortSide(), 0).setDuration(1000);

		AnimatorSet together = new AnimatorSet();
		together.playTogether(textYEntrance, textXEntrance, backBEnterX,
				nextBEnterX, resumeBEnter, resumeBEnterY, resumeBEnterYS,
				resumeBEnterXS);
		// Timing: textYExit starts when textYEntrance ends at 1000 ms, and textXExit follows at
		// 2000 ms and ends at 3000 ms. So the title's X scale holds at 1.5 while Y shrinks back to
		// 1.0.
		together.playSequentially(textYExit, textXExit);
		together.play(textYExit).after(textYEntrance);
		together.start();
		// Buttons are enabled as the animation starts, so they can be tapped while it is still
		// running; onClick disables them again.
		resumeButton.setEnabled(true);
		nextButton.setEnabled(true);
		backButton.setEnabled(true);
		addBubbles();
	}
	
	@Override
	public void onClick(View view) {
		// Stored points are cleared for every button, but only next raises the stage. At stage 4,
		// next saves 5, while resume and back save 4 again.
		GameStorage.setPointsPref(getApplicationContext(), null);
		int stage = GameStorage.getStagePref(getApplicationContext());
		if (view == nextButton)
			++stage;
		GameStorage.setStagePref(getApplicationContext(), stage);
		// Disabling all three blocks further taps, which would otherwise start another exit
		// animation and, for next, raise the stage again.
		resumeButton.setEnabled(false);
		nextButton.setEnabled(false);
		backButton.setEnabled(false);
		if (view == backButton) {
			AppHelper.playEffect(getApplication(), R.raw.sound_back);
		} else {
			AppHelper.playEffect(getApplication(), R.raw.sound_next);
		}
		// True for both resume and next; LostAnimationListener receives it, so it can tell those
		// two apart from back.
		final boolean next = view != backButton;
		// Single-value animators run from each view's current value, so these reverse the
		// entrance: title and resume shrink to 0, resume turns back and drops by longSide, and
		// next and back slide out to their sides.
		ObjectAnimator textYEntrance = ObjectAnimator.ofFloat(
				titleText, View.SCALE_Y, 0).setDuration(1000);
		ObjectAnimator textXEntrance = ObjectAnimator.ofFloat(
				titleText, View.SCALE_X, 0).setDuration(1000);

		ObjectAnimator resumeBEnter = ObjectAnimator.ofFloat(
				resumeButton, View.ROTATION, -360).setDuration(1500);
		ObjectAnimator resumeBEnterY = ObjectAnimator.ofFloat(
				resumeButton, View.TRANSLATION_Y, AppHelper.longSide())
				.setDuration(1000);

		ObjectAnimator resumeBEnterYS = ObjectAnimator.ofFloat(
				resumeButton, View.SCALE_Y, 0).setDuration(1500);
		ObjectAnimator resumeBEnterXS = ObjectAnimator.ofFloat(
				resumeButton, View.SCALE_X, 0).setDuration(1500);

		ObjectAnimator nextBEnterX = ObjectAnimator.ofFloat(
				nextButton, View.TRANSLATION_X, AppHelper.shortSide())
				.setDuration(1000);

		ObjectAnimator backBEnterX = ObjectAnimator.ofFloat(
				backButton, View.TRANSLATION_X, -AppHelper.shortSide()).setDuration(1000);	

		AnimatorSet together = new AnimatorSet();
		together.playTogether(textYEntrance, textXEntrance, backBEnterX,
				nextBEnterX, resumeBEnter, resumeBEnterY, resumeBEnterYS,
				resumeBEnterXS);
		together.addListener(new LostAnimationListener(this,next));
		together.start();
	}
	
	@Override
	public void onConfigurationChanged(@NonNull Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Sizes are reread because a configuration change such as rotation can swap width and
		// height.
		AppHelper.screenWidth = getResources().getDisplayMetrics().widthPixels;
		AppHelper.screenHeight = getResources().getDisplayMetrics().heightPixels;
		// Each call adds 20 more hearts on top of those already present and replays the lost
		// sound.
		addBubbles();
	}
	/**
	 * Plays the lost sound and adds 20 HeartView children to lostLayout; nothing here removes
	 * earlier ones.
	 */
	public final void addBubbles() {
		AppHelper.playEffect(getApplicationContext(), R.raw.lost_game);
		for (int i = 0; i < 20; i++) {
			lostLayout.addView(new HeartView(this));
		}
	}
	
	@Override
	public void finish() {
		 AppHelper.pauseBackgroundMusic(getApplicationContext());
		super.finish();
	}
	@Override
	public void onBackPressed() {
		// Back goes to level selection rather than the previous screen. finish runs before
		// super.onBackPressed, which then finishes the same activity.
		AppHelper.playEffect(getApplicationContext(), R.raw.sound_back_a);
		Intent intent =new Intent(this, SelLevelActivity.class);
		startActivity(intent);
		finish();
		super.onBackPressed();
	}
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
	public void onUserLeaveHint() {
		super.onUserLeaveHint();
		 AppHelper.pauseBackgroundMusic(getApplicationContext());
	}
}
