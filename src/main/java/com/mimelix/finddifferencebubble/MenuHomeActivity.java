/*
 * Runs the home menu. It builds MenuHomeView, wires its five buttons and the display layout to one
 * click handler, and passes eight of its views to a TransitionAnimator that animates them in and
 * out. Each tap opens the store page, plays the exit animation or starts a transition to another
 * screen, then plays a sound and disables every control. The next onResume re-enables them and
 * replays the entrance, and back stops music and finishes the task's activities.
 */
package com.mimelix.finddifferencebubble;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.AppHelper;
import app.animation.TransitionAnimator;
import app.history.MenuHomeView;
import app.storage.ThemeStorage;
import app.ui.BubbleButton;
import app.util.AppUtils;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;

public class MenuHomeActivity extends Activity implements OnClickListener {
	public BubbleButton closeButton,rateButton,policyButton,hiscoreButton,optionButton;
	public TextView clickText,titleText;
	public MenuHomeView menuLayout;
	public ImageView iconView;
	public LinearLayout layoutDisplay;
	public TransitionAnimator navigator;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.alpha_one, R.anim.alpha_two);
		// Firebase and ads are set up before any view is built.
		FirebaseApp.initializeApp(this);
		AppHelper.initAds(this);
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		AppHelper.screenWidth = getResources().getDisplayMetrics().widthPixels;
		AppHelper.screenHeight = getResources().getDisplayMetrics().heightPixels;
		// Controls are read from the view and wired before setContentView. The list passed to
		// TransitionAnimator holds the five buttons, the title, the icon and the click text, but
		// not layoutDisplay.
		menuLayout = new MenuHomeView(this);
		closeButton =  menuLayout.getmClose();
		closeButton.setOnClickListener(this);
		rateButton =  menuLayout.getmRate();
		rateButton.setOnClickListener(this);
		policyButton =  menuLayout.getmPolicy();
		policyButton.setOnClickListener(this);
		hiscoreButton =  menuLayout.getmHiscaore();
		hiscoreButton.setOnClickListener(this);
		optionButton =  menuLayout.getmOption();
		optionButton.setOnClickListener(this);
		layoutDisplay =  menuLayout.getmLayoutDisplay();
		layoutDisplay.setOnClickListener(this);
		titleText =  menuLayout.getmTextTitle();
		iconView =  menuLayout.getmIcon();
		clickText =  menuLayout.getmTextClick();
		ArrayList<View> views = new ArrayList<View>();
		views.add(closeButton);
		views.add(rateButton);
		views.add(policyButton);
		views.add(hiscoreButton);
		views.add(optionButton);
		views.add(titleText);
		views.add(iconView);
		views.add(clickText);
		navigator = new TransitionAnimator(this, views);
		setContentView(menuLayout);
		// The background image comes from the stored theme.
		menuLayout.getbackground().setImageResource(
				ThemeStorage.getThemeBackground(getApplicationContext()));
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			getWindow().getDecorView().setSystemUiVisibility(
							View.SYSTEM_UI_FLAG_LAYOUT_STABLE
									| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
									| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
									| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
									| View.SYSTEM_UI_FLAG_FULLSCREEN
									| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
	}

	/**
	 * Toggles every wired control and the three display views together, so none of them reacts
	 * while a transition runs.
	 */
	public final void setButtonsEnabled(boolean flag) {
		layoutDisplay.setEnabled(flag);
		closeButton.setEnabled(flag);
		rateButton.setEnabled(flag);
		policyButton.setEnabled(flag);
		hiscoreButton.setEnabled(flag);
		optionButton.setEnabled(flag);
		titleText.setEnabled(flag);
		iconView.setEnabled(flag);
		clickText.setEnabled(flag);
	}

	@Override
	public void finish() {
		AppHelper.pauseBackgroundMusic(getApplicationContext());
		super.finish();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Music is stopped rather than paused. finishAffinity then finishes this activity and the
		// ones below it in the task that share its affinity.
		AppHelper.stopBackgroundMusic(getApplicationContext());
		AppHelper.playEffect(getApplicationContext(), R.raw.sound_back_a);
		finishAffinity();
	}
	
	@Override
	public void onClick(View v) {
		// The checks are separate ifs, not else-if, but each view matches at most one of them.
		if (v == closeButton) {
			navigator.exitAnimation();
		}
		if(v==rateButton){
			// Opens the store listing for this package, built from the listing URL plus
			// getPackageName(), through whatever app handles ACTION_VIEW.
			startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(AppUtils.newBuilderWith("https://play.google.com/store/apps/details?id=").append(getPackageName()).toString())));			
		}
		if (v == policyButton) {
			Intent intent = new Intent(this,PolicyActivity.class);
			// Policy, high score, options and pack selection all use the same false-flag
			// transition, which receives the intent to open.
			navigator.playTransition(false, intent);
		}
		if (v == hiscoreButton) {
			Intent intent = new Intent(this,HistoryScoreActivity.class);
			navigator.playTransition(false, intent);
		}
		if (v == optionButton) {
			Intent intent = new Intent(this,OptionActivity.class);
			navigator.playTransition(false, intent);
		}
		if (v == layoutDisplay) {
			Intent intent = new Intent(this,SelPackActivity.class);
			navigator.playTransition(false, intent);
		}
		
		// These run for every tap, including rate and close, so the controls stay disabled until
		// onResume turns them back on.
		AppHelper.playEffect(getApplication(), R.raw.sound_next);
		setButtonsEnabled(false);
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
		// Music restarts only when the intent carries NO_SPLASH, as the splash and the
		// other screens' way back set it. On other launches this method does not start it.
		if (getIntent().getStringExtra("NO_SPLASH") != null) {
			AppHelper.startBackgroundMusic(getApplicationContext());
		}

		// Posting runs the zoom from the background view's message queue after the current pass;
		// the view shrinks from 3 times its size to normal over 1000 ms on both axes.
		menuLayout.getbackground().post(new Runnable() {
			@Override
			public void run() {

				ObjectAnimator scaleX = ObjectAnimator
						.ofFloat(menuLayout.getbackground(),
								View.SCALE_X, 3.0f, 1.0f)
						.setDuration(1000);

				ObjectAnimator scaleY = ObjectAnimator
						.ofFloat(menuLayout.getbackground(),
								View.SCALE_Y, 3.0f, 1.0f)
						.setDuration(1000);

				scaleX.start();
				scaleY.start();
			}
		});
		// True with no intent replays the incoming transition on each resume, after which the
		// controls are enabled again.
		navigator.playTransition(true, null);
		setButtonsEnabled(true);
		super.onResume();
	}
}
