/*
 * Level picking screen built from a LevelGridView whose play and back buttons both go through
 * onClick. Play passes null to the stored points and opens PlayGameActivity, back returns to
 * SelPackActivity, and either one disables both buttons and finishes. On arrival with the
 * SHOW_ADS_FULL extra, which SelPackActivity sends at the end of its zoom animation, an
 * interstitial is shown by one of two ad classes chosen by AppHelper.shouldShowAds. Music follows
 * the lifecycle, and onDestroy releases the photos held by the grid's bubble views.
 */
package com.mimelix.finddifferencebubble;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.ads.AppHelper;
import app.ads.AdContainerView;
import app.ads.AdContainer;
import app.storage.GameStorage;
import app.ui.BubbleButton;
import app.ui.PhotoBubbleView;
import app.history.LevelGridView;

public class SelLevelActivity extends Activity implements View.OnClickListener {

	public LevelGridView levelView;
	public BubbleButton playButton;
	public BubbleButton backButton;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.alpha_one, R.anim.alpha_two);
		AppHelper.initAds(this);
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		// The screen size goes into AppHelper's static fields before the LevelGridView is built.
		AppHelper.screenWidth = getResources().getDisplayMetrics().widthPixels;
		AppHelper.screenHeight = getResources().getDisplayMetrics().heightPixels;
		levelView = new LevelGridView(this);
		playButton = levelView.getmPlay();
		playButton.setOnClickListener(this);
		backButton = levelView.getmBack();
		backButton.setOnClickListener(this);
		setContentView(levelView);
		if (getIntent().getStringExtra("SHOW_ADS_FULL") != null) {
			if (AppHelper.shouldShowAds(this))
				new AdContainerView(this).loadInterstitial(levelView);
			else
				new AdContainer(this).showInterstitialAd(levelView);
		}
	}

	public void onDestroy() {
		super.onDestroy();
		// The array may hold null slots, which are skipped.
		for (PhotoBubbleView photoBubbleView : levelView.getmImageBackground()) {
			if (photoBubbleView != null)
				photoBubbleView.clearPhoto();
		}
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
	}

	public void finish() {
		AppHelper.pauseBackgroundMusic(getApplicationContext());
		super.finish();
	}

	public void onBackPressed() {
		super.onBackPressed();
		AppHelper.playEffect(getApplicationContext(), R.raw.sound_back_a);
		// The back key also goes to SelPackActivity, not to the menu.
		startActivity(new Intent(SelLevelActivity.this, SelPackActivity.class));
		finish();
	}

	public void onClick(View v) {
		// Any view but backButton, including playButton, plays sound_next.
		AppHelper.playEffect(getApplicationContext(), v != backButton ? R.raw.sound_next
				: R.raw.sound_back);
		Intent intent;
		if (v == playButton) {
			GameStorage.setPointsPref(getApplicationContext(), null);
			intent = new Intent(this, PlayGameActivity.class);
		} else {
			intent = new Intent(this, SelPackActivity.class);
		}
		startActivity(intent);
		// Disabling both buttons keeps a second tap from starting another activity before finish
		// takes effect.
		playButton.setEnabled(false);
		backButton.setEnabled(false);
		finish();
	}

	public void onPause() {
		AppHelper.pauseBackgroundMusic(getApplicationContext());
		super.onPause();
	}

	public void onResume() {
		AppHelper.startBackgroundMusic(getApplicationContext());
		super.onResume();
	}

	public void onUserLeaveHint() {
		AppHelper.pauseBackgroundMusic(getApplicationContext());
		super.onUserLeaveHint();
	}
}
