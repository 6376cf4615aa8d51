/*
 * Launch screen that shows a SplashView and then either asks for an update or plays the title
 * animation. With an active network it runs a VersionChecker, and its result picks
 * showUpdateDialog or animateTitle; with none it calls animateTitle directly. animateTitle ends by
 * opening MenuHomeActivity with NO_SPLASH and finishing, while the update dialog only leads to the
 * store page. The back key is swallowed throughout.
 */
package com.mimelix.finddifferencebubble;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.util.AppUtils;
import app.ads.AppHelper;
import app.version.VersionChecker;
import core.game.bubble.layout.SplashView;

public class SplashActivity extends Activity {

	public SplashView splashView;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.alpha_one, R.anim.alpha_two);
		splashView = new SplashView(this);
		setContentView(splashView);
		ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(
				CONNECTIVITY_SERVICE);
		// Only checks that an active network exists, not that the request will get through.
		boolean isOnline = cm != null && cm.getActiveNetworkInfo() != null;
		if (isOnline) {
			VersionChecker versionChecker = new VersionChecker() {
				// The answer comes back on the UI thread once the request finishes, so the splash
				// stays responsive meanwhile. A failed request gives "" and plays the animation.
				@Override
				public void onPostExecute(String currentVersion) {
					// A splash left meanwhile opens nothing.
					if (isFinishing()) return;
					// Any non-null, non-empty answer other than "2.0.2" opens the dialog: "2.0.3"
					// or "1.9" shows it, while "2.0.2", "" and null go on to the animation.
					if (currentVersion != null && !"2.0.2".equals(currentVersion)
							&& !currentVersion.equals("")) {
						showUpdateDialog(currentVersion);
					} else {
						animateTitle();
					}
				}
			};
			versionChecker.execute(new String[0]);
			// Returning here keeps animateTitle from running twice.
			return;
		}
		animateTitle();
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

	/**
	 * Rotation to 360 degrees and scaling from 0 to 1 run together for 2000 ms; the fade from 1 to
	 * 0 is chained after scaleY, so the title is gone at about 4000 ms, when the end listener
	 * opens the menu.
	 */
	public void animateTitle() {
		AppHelper.playEffect(this, R.raw.title);
		TextView title = splashView.getTextTitle();
		ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(title, View.ROTATION,
				new float[] {360.0f}).setDuration(2000L);
		ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(title, View.SCALE_X, new float[] {
				0.0f,
				1.0f}).setDuration(2000L);
		ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(title, View.SCALE_Y, new float[] {
				0.0f,
				1.0f}).setDuration(2000L);
		ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(title, View.ALPHA, new float[] {
				1.0f,
				0.0f}).setDuration(2000L);

		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(rotateAnimator, scaleXAnimator, scaleYAnimator);
		animatorSet.play(scaleYAnimator).before(alphaAnimator);
		animatorSet.addListener(new Animator.AnimatorListener() {
			public void onAnimationCancel(Animator animation) {
			}

			public void onAnimationEnd(Animator animation) {
				startActivity(new Intent(SplashActivity.this, MenuHomeActivity.class)
						.putExtra("NO_SPLASH", "NO_SPLASH"));
				finish();
			}

			public void onAnimationRepeat(Animator animation) {
			}

			public void onAnimationStart(Animator animation) {
			}
		});
		animatorSet.start();
	}

	/**
	 * The dialog's only button opens this app's store page through an ACTION_VIEW intent, then
	 * finishAffinity closes the activities of this task; the message is the dialog_googleplay
	 * string followed by currentVersion.
	 */
	public final void showUpdateDialog(String currentVersion) {
		TextView alertDialogTitle = new TextView(this);
		alertDialogTitle.setText(R.string.dialog_title);
		alertDialogTitle.setTextColor(Color.WHITE);
		alertDialogTitle.setTextSize(20.0F);
		alertDialogTitle.setTypeface(alertDialogTitle.getTypeface(), Typeface.BOLD);
		alertDialogTitle.setGravity(Gravity.CENTER_VERTICAL);
		// Padding is in raw pixels, 80 on the left and right.
		alertDialogTitle.setPadding(80, 0, 80, 0);
		alertDialogTitle
				.setCompoundDrawablesWithIntrinsicBounds(R.drawable.update_app, 0, 0, 0);
		AppHelper.playEffect(this, R.raw.pop);
		AlertDialog alertDialog = new AlertDialog.Builder(this,
				android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth)
				.setCustomTitle(alertDialogTitle)
				.setMessage(getString(R.string.dialog_googleplay) + currentVersion)
				.setNegativeButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(Intent.ACTION_VIEW).setData(
								Uri.parse(AppUtils.newBuilderWith("https://play.google.com/store/apps/details?id=")
										.append(getPackageName()).toString())));
						finishAffinity();
					}
				}).setIcon(android.R.drawable.ic_dialog_alert).show();
		if (alertDialog.getWindow() != null) {
			alertDialog.getWindow().setGravity(Gravity.CENTER);
			// FLAG_NOT_FOCUSABLE keeps the dialog from taking input focus.
			alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		}
	}

	public void finish() {
		super.finish();
	}

	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Consuming the back key here keeps it from reaching onBackPressed, so the splash cannot be
	 * left with back.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onResume() {
		super.onResume();
	}
}
