/*
 * Pack choosing screen. initLayout builds a fresh PackSelectView, and setupViews reads its back,
 * pack and background views, wires them and starts the entry animations; onCreate runs the two in
 * that order, and animateAndReload runs them again after sliding the old display away. Tapping a
 * pack stores its pack string with GameStorage, hides the other buttons and zooms the background
 * back down, and the end of that zoom opens SelLevelActivity with SHOW_ADS_FULL. Download buttons
 * bound by bindDownloadButtons either start a PackDownloader or open an info dialog,
 * showDeleteDialog asks before creating a PackDeleter, and cancelTasks disconnects open HTTP
 * connections and clears the item views on destroy and before each reload.
 */
package com.mimelix.finddifferencebubble;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.util.AppUtils;
import app.ads.AppHelper;
import app.storage.GameStorage;
import app.ui.BubbleButton;
import app.ui.PackItemView;
import core.game.bubble.dialog.DeleteDialogView;
import core.game.bubble.dialog.PackDialogView;
import app.packs.PackDeleter;
import app.packs.PackDownloader;
import app.history.PackSelectView;

import java.net.HttpURLConnection;
import java.util.ArrayList;

public class SelPackActivity extends Activity implements View.OnClickListener {

	/**
	 * Replaced by every initLayout call; the view fields below are re-read from it in setupViews,
	 * so the two must be refreshed together.
	 */
	public PackSelectView packView;
	public ImageView backgroundView;
	public BubbleButton backButton;
	public PackItemView[] packButtons;
	/**
	 * Stays null until bindDownloadButtons runs and may contain null entries, so every loop over
	 * it checks both.
	 */
	public PackItemView[] downloadButtons;
	/**
	 * Set when a download starts here; cancelTasks disconnects its urlConnection and sets it back
	 * to null.
	 */
	public PackDownloader downloadTask;
	public PackDeleter packDeleter;

	/**
	 * Needs packView and packButtons already set by initLayout and setupViews, since neither is
	 * null-checked; downloadButtons may be null or hold nulls. The PackDeleter reference is just
	 * dropped.
	 */
	public final void cancelTasks() {
		if (downloadTask != null) {
			HttpURLConnection conn = downloadTask.urlConnection;
			if (conn != null) conn.disconnect();
			downloadTask = null;
		}
		if (packDeleter != null) {
			packDeleter = null;
		}
		// The pack list connection is reached through packView, so this is the one belonging to
		// the current layout.
		HttpURLConnection listConn = packView.getListFilePackGames().urlConnection;
		if (listConn != null) listConn.disconnect();
		for (PackItemView packButtonView : packButtons) {
			packButtonView.clear();
		}
		if (downloadButtons != null) {
			for (PackItemView downloadButtonView : downloadButtons) {
				if (downloadButtonView != null)
					downloadButtonView.clear();
			}
		}
	}

	/**
	 * Also records the screen size in AppHelper before building the view; it does not set the
	 * content view, so callers follow it with setupViews and setContentView.
	 */
	public final void initLayout() {
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		AppHelper.screenWidth = getResources().getDisplayMetrics().widthPixels;
		AppHelper.screenHeight = getResources().getDisplayMetrics().heightPixels;
		packView = new PackSelectView(this);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.alpha_one, R.anim.alpha_two);
		AppHelper.initAds(this);
		initLayout();
		// setupViews reads its views from packView, so it has to follow initLayout.
		setupViews();
		SharedPreferences pref = getApplicationContext().getSharedPreferences(
				"FIND_DIFFERENCES_GAMES", Context.MODE_PRIVATE);
		// A missing key reads as true, so TipActivity opens on the first visit;
		// GameStorage.setHelpPageBegin is called with false before it starts.
		if (pref.getBoolean("HELP_PAGE_BEGIN", true)) {
			GameStorage.setHelpPageBegin(getApplicationContext(), false);
			startActivity(new Intent(this, TipActivity.class));
		}
		setContentView(this.packView);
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

	public static void stopTasks(SelPackActivity activity) {
		activity.cancelTasks();
	}

	public static void setButtonsEnabledFor(SelPackActivity activity, boolean enable) {
		activity.setButtonsEnabled(enable);
	}

	/**
	 * Disables all buttons and hides the ad view while the dialog is up. Yes clears the dialog's
	 * item view and every pack button whose pack string equals packName, then creates a
	 * PackDeleter for packName; No and cancel re-enable the buttons and show the ad view again,
	 * while Yes leaves both as they are.
	 */
	public void showDeleteDialog(final String packName) {
		setButtonsEnabled(false);
		final DeleteDialogView deleteView = new DeleteDialogView(this);
		deleteView.setViewInDelete(packName);
		final AlertDialog alertDialog = new AlertDialog.Builder(this,
				android.R.style.Theme_Material_Light_Dialog_Alert).create();
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.setCancelable(true);
		// Yes sits on the negative slot and No on the positive one, so their on-screen order
		// follows the platform's placement of those slots.
		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						deleteView.getPackButtonView().clear();
						AppHelper.playEffect(getApplicationContext(), R.raw.sound_next);
						for (PackItemView packButtonView : packButtons) {
							if (packButtonView.getPackGame().equals(packName))
								packButtonView.clear();
						}

						packDeleter = new PackDeleter(SelPackActivity.this,
								packName);
					}
				});
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "No",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						deleteView.getPackButtonView().clear();
						setButtonsEnabledFor(SelPackActivity.this, true);
						AppHelper.playEffect(getApplicationContext(),
								R.raw.sound_back_a);
						if (packView.getLoadAdmob() != null)
							packView.getLoadAdmob().setVisibility(View.VISIBLE);
					}
				});
		alertDialog.setView(deleteView);
		alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				setButtonsEnabledFor(SelPackActivity.this, true);
				AppHelper.playEffect(getApplicationContext(), R.raw.sound_back);
				deleteView.getPackButtonView().clear();
				if (packView.getLoadAdmob() != null)
					packView.getLoadAdmob().setVisibility(View.VISIBLE);
			}
		});
		alertDialog.show();
		// Copies the activity's system UI flags onto the dialog's decor view so showing the dialog
		// does not bring the bars back.
		if (alertDialog.getWindow() != null) {
			alertDialog.getWindow().getDecorView()
					.setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
		}
		if (packView.getLoadAdmob() != null)
			packView.getLoadAdmob().setVisibility(View.GONE);
	}

	public void updatePackList(ArrayList<String> listPacks) {
		packView.addDownloadPacks(listPacks);
	}

	/**
	 * Scales the background on both axes over 1000 ms: true goes from 1x to 2x, false from 2x back
	 * to 1x. setupViews calls it with true on entry, and a pack tap calls it with false, whose end
	 * opens SelLevelActivity with SHOW_ADS_FULL and finishes.
	 */
	public final void animateScale(boolean large) {
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(backgroundView, View.SCALE_X,
				new float[] {large ? 1.0f : 2.0f, large ? 2.0f : 1.0f}).setDuration(1000L);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(backgroundView, View.SCALE_Y,
				new float[] {large ? 1.0f : 2.0f, large ? 2.0f : 1.0f}).setDuration(1000L);

		AnimatorSet animSetXY = new AnimatorSet();
		animSetXY.playTogether(scaleX, scaleY);

		if (!large) {
			animSetXY.addListener(new AnimatorListenerAdapter() {
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					startActivity(new Intent(SelPackActivity.this, SelLevelActivity.class)
							.putExtra("SHOW_ADS_FULL", "SHOW_ADS_FULL"));
					finish();
				}
			});
		}
		animSetXY.start();
	}

	/**
	 * Shows a horizontal progress dialog that neither back nor an outside touch can cancel, and
	 * returns it so the caller can update and dismiss it.
	 */
	public ProgressDialog showDownloadDialog() {
		ProgressDialog spinner = new ProgressDialog(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		spinner.setMessage("Downloading");
		spinner.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		spinner.setCanceledOnTouchOutside(false);
		spinner.setCancelable(false);
		spinner.show();
		if (spinner.getWindow() != null) {
			spinner.getWindow().getDecorView()
					.setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
		}
		return spinner;
	}

	/**
	 * backButton and packButtons must already be set by setupViews; downloadButtons may be null or
	 * hold nulls.
	 */
	public final void setButtonsEnabled(boolean enable) {
		backButton.setEnabled(enable);
		for (PackItemView packItemView : packButtons) {
			packItemView.setEnabled(enable);
		}
		if (downloadButtons != null) {
			for (RelativeLayout downloadItemView : downloadButtons) {
				if (downloadItemView != null) downloadItemView.setEnabled(enable);
			}
		}
	}

	/**
	 * Slides the display off by twice AppHelper.longSide(), for example to -2000 when longSide()
	 * is 1000. When the slide ends it cancels tasks and rebuilds the whole layout to show the new
	 * pack set.
	 */
	public void animateAndReload() {
		AppHelper.playEffect(getApplicationContext(), R.raw.success);
		ObjectAnimator moveHorizontal = ObjectAnimator.ofFloat(
				packView.getmDisplay(),
				AppHelper.isPortrait() ? View.TRANSLATION_Y : View.TRANSLATION_X,
				new float[] {0.0f, -AppHelper.longSide() * 2}).setDuration(1000L);
		moveHorizontal.addListener(new AnimatorListenerAdapter() {
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				// Tasks are stopped first because cancelTasks reads the old packView and its item
				// views, which initLayout then replaces.
				stopTasks(SelPackActivity.this);
				packView.removeAllViews();
				initLayout();
				setupViews();
				setContentView(packView);
			}
		});
		moveHorizontal.start();
	}

	/**
	 * Enables all buttons, then gives each non-null download button a listener. Only when isOnline
	 * is true does the button at index 0 download; every other button, and index 0 when offline,
	 * opens a PackDialogView dialog.
	 */
	public void bindDownloadButtons(final boolean isOnline) {
		downloadButtons = packView.getmButtonDownLoadPack();
		setButtonsEnabled(true);
		int index = 0;
		for (final PackItemView item : downloadButtons) {
			// Null slots get no listener and do not advance index, so for [null, A, B] A gets
			// layoutIndex 0 and B gets 1; with a null first slot no item equals
			// downloadButtons[0], so none of them downloads.
			if (item == null) continue;
			// Position among the non-null download buttons, used to pick the dialog layout
			final int layoutIndex = index;
			item.setOnClickListener(new View.OnClickListener() {
				public void onClick(final View v) {
					AppHelper.playEffect(getApplicationContext(), R.raw.sound_next);
					if (isOnline && item == downloadButtons[0]) {
						SelPackActivity.this.setButtonsEnabled(false);
						// All buttons, this one included, stay disabled while the download runs;
						// without a network they are re-enabled and a toast is shown.
						if (AppHelper.isNetworkAvailable(getApplicationContext())) {
							if (packView.getLoadAdmob() != null)
								packView.getLoadAdmob().setVisibility(View.GONE);
							// The pack string must hold ";;": the part before it goes to the
							// PackDownloader constructor and the part after it, split on commas,
							// is passed to execute, so "p;;a,b" yields "p" and the arguments "a"
							// and "b".
							downloadTask = new PackDownloader(SelPackActivity.this,
									item.getPackGame().split(";;")[0]);
							downloadTask.execute(item.getPackGame().split(";;")[1].split(","));

							ObjectAnimator moveHorizontal = ObjectAnimator
									.ofFloat(v, View.ROTATION, new float[] {0.0f, 360.0f})
									.setDuration(600L);
							// Spins the tapped button a full turn every 600 ms, linearly and
							// without end.
							moveHorizontal.setRepeatCount(ValueAnimator.INFINITE);
							moveHorizontal.setRepeatMode(ValueAnimator.RESTART);
							moveHorizontal.setInterpolator(new LinearInterpolator());
							moveHorizontal.start();
						} else {
							SelPackActivity.this.setButtonsEnabled(true);
							Toast.makeText(SelPackActivity.this, "OPEN CONNECT INTERNET WIFI or 4G!",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						final PackDialogView dialogView = new PackDialogView(SelPackActivity.this);
						dialogView.setLayout(layoutIndex);
						final AlertDialog alertDialog = new AlertDialog.Builder(SelPackActivity.this, android.R.style.Theme_Material_Light_Dialog_Alert).create();
						alertDialog.setCanceledOnTouchOutside(false);
						alertDialog.setCancelable(true);
						alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										setButtonsEnabledFor(SelPackActivity.this, true);
										AppHelper.playEffect(getApplicationContext(),
												R.raw.sound_back_a);
										if (packView.getLoadAdmob() != null)
											packView.getLoadAdmob().setVisibility(View.VISIBLE);
									}
								});
						alertDialog.setView(dialogView);
						alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
							public void onCancel(DialogInterface dialog) {
								setButtonsEnabledFor(SelPackActivity.this, true);
								AppHelper.playEffect(getApplicationContext(), R.raw.sound_back);
								if (packView.getLoadAdmob() != null)
									packView.getLoadAdmob().setVisibility(View.VISIBLE);
							}
						});
						alertDialog.show();
						if (alertDialog.getWindow() != null) {
							alertDialog
									.getWindow()
									.getDecorView()
									.setSystemUiVisibility(
											getWindow().getDecorView().getSystemUiVisibility());
						}
						if (packView.getLoadAdmob() != null)
							packView.getLoadAdmob().setVisibility(View.GONE);
					}
				}
			});
			index++;
		}
	}

	/**
	 * Must run after initLayout because it reads every view from the new packView; it then enables
	 * the buttons and starts the background zoom and the display slide.
	 */
	public final void setupViews() {
		backgroundView = packView.getmBackgroundView();
		backButton = packView.getmBack();
		backButton.setOnClickListener(this);

		packButtons = packView.getmButtonPack();
		for (PackItemView packItemView : packButtons) {
			packItemView.setOnClickListener(this);
		}
		setButtonsEnabled(true);
		animateScale(true);
		// Slides the display in from longSide() to 0 along Y when
		// AppHelper.isPortrait() is true, otherwise along X.
		ObjectAnimator.ofFloat(
				packView.getmDisplay(),
				AppHelper.isPortrait() ? View.TRANSLATION_Y : View.TRANSLATION_X,
				new float[] {AppHelper.longSide(), 0.0f}).setDuration(1000L).start();
	}

	public void finish() {
		AppHelper.pauseBackgroundMusic(getApplicationContext());
		super.finish();
	}

	public void onBackPressed() {
		super.onBackPressed();
		AppHelper.playEffect(getApplicationContext(), R.raw.sound_back_a);
		startActivity(new Intent(SelPackActivity.this, MenuHomeActivity.class)
				.putExtra("NO_SPLASH", "NO_SPLASH"));
		finish();
	}

	/**
	 * Both branches end by disabling every button, so no second tap acts during the 1000 ms
	 * animations or after finish.
	 */
	public void onClick(View v) {
		AppHelper.playEffect(getApplicationContext(), v != backButton ? R.raw.sound_next
				: R.raw.sound_back);
		if (v != backButton) {
			for (PackItemView packButtonView : packButtons) {
				// The tapped button's pack string is saved and the others are hidden, leaving only
				// it on screen while it spins one way or the other.
				if (v == packButtonView) {
					GameStorage.setPackGames(getApplicationContext(),
							packButtonView.getPackGame());
				} else {
					packButtonView.setVisibility(View.GONE);
				}
			}
			if (downloadButtons != null) {
				for (RelativeLayout downloadBtn : downloadButtons) {
					if (downloadBtn != null) downloadBtn.setVisibility(View.GONE);
				}
			}
			ObjectAnimator hideAnim = ObjectAnimator.ofFloat(v, View.ROTATION, new float[] {
					0.0f,
					AppUtils.randomBoolean() ? 360.0f : -360.0f}).setDuration(1000L);
			hideAnim.start();
			animateScale(false);
		} else {
			startActivity(new Intent(SelPackActivity.this, MenuHomeActivity.class)
					.putExtra("NO_SPLASH", "NO_SPLASH"));
			finish();
		}
		setButtonsEnabled(false);
	}

	public void onDestroy() {
		// Connections are dropped and item views cleared before the activity goes away.
		cancelTasks();
		super.onDestroy();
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
