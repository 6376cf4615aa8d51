/*
 * Shows the score history screen as a full-screen HistoryView. The system bars stay hidden, and
 * background music follows the activity's visibility: it starts in onResume and is paused in
 * onPause, onUserLeaveHint and finish. Back returns to the home menu with a NO_SPLASH extra, which
 * the menu reads to restart music.
 */
package com.mimelix.finddifferencebubble;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.ads.AppHelper;
import app.history.HistoryView;

public class HistoryScoreActivity extends Activity {

	public HistoryView gameView;
	public ObjectAnimator alpha;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.alpha_one, R.anim.alpha_two);
		// Immersive sticky mode hides both the status and navigation bars. The same flags are set
		// again in onWindowFocusChanged because focus changes can clear them.
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		// The static screen size is refreshed before HistoryView is constructed, so it matches
		// this display when the view is built.
		AppHelper.screenWidth = getResources().getDisplayMetrics().widthPixels;
		AppHelper.screenHeight = getResources().getDisplayMetrics().heightPixels;

		gameView = new HistoryView(this);
		AppHelper.initAds(this);
		setContentView(gameView);
		// Within this class alpha is only assigned by createBlinkAnimation, so when
		// DATA_PACK_SET_ALPHA is present that method must already have run.
		if(getIntent().getStringExtra("DATA_PACK_SET_ALPHA")!=null){
			alpha.start();
		}
		
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			getWindow().getDecorView().setSystemUiVisibility(
							View.SYSTEM_UI_FLAG_LAYOUT_STABLE
									| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
									| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
									| View.SYSTEM_UI_FLAG_FULLSCREEN
									| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
	}
	
	/**
	 * Fades the text from invisible to opaque in 500 ms and back again, repeating forever, so one
	 * full blink takes 1000 ms. Nothing in this class cancels it.
	 */
	public void createBlinkAnimation(TextView text) {
		alpha = ObjectAnimator.ofFloat(text, View.ALPHA, 0.0f,
				1.0f).setDuration(500);

		alpha.setRepeatMode(ObjectAnimator.REVERSE);
		alpha.setRepeatCount(ObjectAnimator.INFINITE);
	}

	@Override
	public void finish() {
		AppHelper.pauseBackgroundMusic(getApplicationContext());
		super.finish();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		AppHelper.playEffect(getApplicationContext(), R.raw.sound_back_a);
		// NO_SPLASH makes the home menu's onResume restart the background music that this
		// activity's finish pauses.
		Intent intent =new Intent(this, MenuHomeActivity.class);
		intent.putExtra("NO_SPLASH", "NO_SPLASH");
		startActivity(intent);
		finish();
	}
	@Override
	public void onPause() {
		 AppHelper.pauseBackgroundMusic(getApplicationContext());
		super.onPause();
	}

	@Override
	public void onUserLeaveHint() {
		AppHelper.pauseBackgroundMusic(getApplicationContext());
		super.onUserLeaveHint();
	}
	@Override
	public void onResume() {
		 AppHelper.startBackgroundMusic(getApplicationContext());
		super.onResume();
	}
}
