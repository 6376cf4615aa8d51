/*
 * Shows a HelpLayout view full screen with the status and navigation bars hidden, setting the
 * immersive flags in onCreate and again whenever the window regains focus. Its back button and the
 * system back key both play a sound, open MenuHomeActivity with the NO_SPLASH extra and finish;
 * finish, onPause and onUserLeaveHint pause the background music, and onResume starts it again.
 */
package com.mimelix.finddifferencebubble;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.ads.AppHelper;
import app.history.HelpLayout;

public class PolicyActivity extends Activity {

	public HelpLayout policyView;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.alpha_one, R.anim.alpha_two);
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		policyView = new HelpLayout(this);
		AppHelper.initAds(this);
		// The listener is attached through policyView, so this must run after the HelpLayout is
		// built.
		setBackListener();
		setContentView(policyView);
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The system can drop the immersive flags, for example when a dialog or another window
		// takes focus, so they are set again each time focus returns.
		if (hasFocus) {
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
	}

	public void setBackListener() {
		policyView.getmBack().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AppHelper.playEffect(getApplicationContext(), R.raw.sound_back_a);
				startActivity(new Intent(PolicyActivity.this, MenuHomeActivity.class)
						.putExtra("NO_SPLASH", "NO_SPLASH"));
				finish();
			}
		});
	}

	public void finish() {
		AppHelper.pauseBackgroundMusic(getApplicationContext());
		super.finish();
	}

	public void onBackPressed() {
		super.onBackPressed();
		AppHelper.playEffect(getApplicationContext(), R.raw.sound_back_a);
		startActivity(new Intent(PolicyActivity.this, MenuHomeActivity.class)
				.putExtra("NO_SPLASH", "NO_SPLASH"));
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
