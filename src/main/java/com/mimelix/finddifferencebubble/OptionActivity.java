/*
 * Builds the settings screen: a row of wallpaper thumbnails, toggles for background music, button
 * sounds and vibration, and a two-step reset of all saved data. Each toggle reads its flag from
 * GameStorage, flips it, updates its icon and writes it back. Reset moves between panels held in
 * ScreenViews, with listener classes finishing each animation, while setButtonsEnabled switches
 * between the main controls and the confirm pair. SceneTransition animates the views in on create
 * and when a result comes back, and animates them out for Back and Help.
 */
package com.mimelix.finddifferencebubble;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.game.ui.OptionClickListener;
import app.ads.AppHelper;
import app.animation.FadeInSwapListener;
import app.animation.ResetOptionListener;
import app.animation.SceneTransition;
import app.animation.ScreenViews;
import app.animation.SwapBackListener;
import app.bubble.game.history.OptionLayout;
import app.music.ReleaseOnCompletion;
import app.storage.GameStorage;
import app.storage.ThemeStorage;
import app.ui.BubbleButton;

import java.util.ArrayList;

public class OptionActivity extends Activity implements View.OnClickListener {
    // Id widget
    public OptionLayout mHome;
    public ImageView mBackgroundView;
    public BubbleButton mBack, mHelp;
    public BubbleButton mSoundGround, mSoundButton, mVibar;
    public BubbleButton mDelete, mCancle, mYesSer;
    /**
     * mLayoutSelete holds the wallpaper thumbnails; mLayoutChooseDelete is the reset panel handed
     * to both ScreenViews and the transition list.
     */
    public LinearLayout mLayoutSelete, mLayoutChooseDelete;
    // Layout
    public ArrayList<ImageView> mLevelsLayout;
    // Extra for delete
    public ScreenViews mThemeView;
    // Animation
    public SceneTransition mLayoutSwitcher;
    // Rung
    public Vibrator vibration;

    /**
     * Every view is taken from OptionLayout and wired before the enter animation starts, and the
     * layout becomes the content view last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.alpha_one, R.anim.alpha_two); // Hiệu ứng mượt mà 2 activiy
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // screen size
        AppHelper.screenWidth = getResources().getDisplayMetrics().widthPixels;
        AppHelper.screenHeight = getResources().getDisplayMetrics().heightPixels;
        // layout
        mHome = new OptionLayout(this);
        // init ads
        AppHelper.initAds(this);
        vibration = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Actions
        mBackgroundView = mHome.getmBackgroundView();
        mBackgroundView.setImageResource(ThemeStorage.getThemeBackground(getApplicationContext()));
        mBack = mHome.getmBack();
        mBack.setOnClickListener(this);
        mHelp = mHome.getmHelp();// help
        mHelp.setOnClickListener(this);

        mLayoutSelete = mHome.getmLayoutSelete();
        mLevelsLayout = new ArrayList<>();// arraylist option background
        // One thumbnail per wallpaper resource, in array order, so OptionClickListener receives
        // the index of the picked wallpaper.
        for (int i = 0; i < ThemeStorage.getWallpapers().length; i++) {
            // Set layout for Option background
            int width = AppHelper.shortSide() / 5;
            // Each thumbnail is a square of shortSide / 5, e.g. 144 px when shortSide is 720, with
            // 20 px side margins and 10 px padding.
            int height = AppHelper.shortSide() / 5;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.setMargins(20, 0, 20, 0);

            final ImageView stageLayout = new ImageView(this);
            // A white fill at alpha 150 of 255 shows through the 10 px padding as a frame around
            // the image.
            stageLayout.setBackgroundColor(Color.argb(150, 255, 255, 255));
            // Set default background
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize 2 decodes at half width and height, a quarter of the pixels, before the
            // bitmap is scaled to thumbnail size; finish recycles these bitmaps.
            options.inSampleSize = 2; // Đơn vị giảm kích thước ảnh
            stageLayout.setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory
                            .decodeResource(getResources(), ThemeStorage.getWallpapers()[i], options),
                    AppHelper.shortSide() / 5, AppHelper.shortSide() / 5, true));
            stageLayout.setLayoutParams(params);
            stageLayout.setPadding(10, 10, 10, 10);// padding view
            // listener
            stageLayout.setOnClickListener(new OptionClickListener(this, i));
            // Thumbnails are also kept in mLevelsLayout so setButtonsEnabled and finish can reach
            // them.
            mLayoutSelete.addView(stageLayout);// add layout
            mLevelsLayout.add(stageLayout);
        }
        // Sound ground
        mSoundGround = mHome.getmSoundGround();
        // Each toggle's icon reflects the stored flag; onClick uses the same drawable pair after a
        // flip.
        mSoundGround.setImageButton(GameStorage.isSoundBackground(getApplicationContext())
                ? R.drawable.button_g : R.drawable.button_gg);
        mSoundGround.setOnClickListener(this);
        // Sound user click
        mSoundButton = mHome.getmSoundButton();
        mSoundButton.setImageButton(GameStorage.isSoundButton(getApplicationContext())
                ? R.drawable.button_m : R.drawable.button_mm);
        mSoundButton.setOnClickListener(this);
        // Vibation
        mVibar = mHome.getmVibar();
        mVibar.setImageButton(GameStorage.isVibrate(getApplicationContext())
                ? R.drawable.button_v : R.drawable.button_vv);
        mVibar.setOnClickListener(this);

        // Reset gamne
        mLayoutChooseDelete = mHome.getsDelete();
        mDelete = mHome.getmDelete();
        mDelete.setOnClickListener(this);
        mCancle = mHome.getmCancle();
        mCancle.setOnClickListener(this);
        mYesSer = mHome.getmYeser();
        mYesSer.setOnClickListener(this);

        // Delete
        LinearLayout deleteInLayout = mHome.getmLayoutHidenDelete();
        ImageView loadView = mHome.getmLoadImg();
        TextView deleteController = mHome.getmTextStatus();
        // ScreenViews bundles the reset panel, the hidden panel, the loading image and the status
        // text; onClick reads its panels, icon, label and context.
        mThemeView = new ScreenViews(this, mLayoutChooseDelete,
                deleteInLayout, loadView, deleteController);

        // Animator layouts
        ArrayList<View> mViewsPack = new ArrayList<>();
        // These views, with the thumbnails inside mLayoutSelete, are the ones SceneTransition
        // moves in and out.
        mViewsPack.add(mBack);
        mViewsPack.add(mHelp);
        mViewsPack.add(mHome.getmLayoutSetting());
        mViewsPack.add(mLayoutSelete);
        mViewsPack.add(mSoundGround);
        mViewsPack.add(mSoundButton);
        mViewsPack.add(mVibar);
        mViewsPack.add(mLayoutChooseDelete);

        // Set view begin
        mLayoutSwitcher = new SceneTransition(this, mViewsPack);
        // A null intent with true plays the enter animation; onClick passes false for the exit,
        // with an intent only for Help.
        mLayoutSwitcher.animate(null, true);

        // Set content view
        setContentView(mHome);


    }

    /**
     * Runs the branch matching the tapped view, then plays sound_back for Back and sound_next for
     * every other view, and sets the controls' enabled state from which view was tapped.
     */
    @Override
    public void onClick(View v) {
        // Animator
        if (v == mBack) mLayoutSwitcher.animate(null, false);
        if (v == mHelp) mLayoutSwitcher.animate(new Intent(this, TipActivity.class), false);

        if (v == mSoundGround) {
            // Each toggle inverts the stored flag rather than the icon, so the icon always follows
            // storage.
            boolean soundGround = !GameStorage.isSoundBackground(getApplicationContext());
            mSoundGround.setIconResource(soundGround ? R.drawable.button_g : R.drawable.button_gg);
            // Music is stopped, the new flag stored, then music started again, so the restart
            // comes after the setting is written.
            AppHelper.stopBackgroundMusic(getApplication());
            GameStorage.setSoundBackground(getApplicationContext(), soundGround);
            AppHelper.startBackgroundMusic(getApplication());
        }
        if (v == mSoundButton) {
            boolean soundButton = !GameStorage.isSoundButton(getApplicationContext());
            mSoundButton.setIconResource(soundButton ? R.drawable.button_m : R.drawable.button_mm);
            GameStorage.setSoundButton(getApplicationContext(), soundButton);
        }
        if (v == mVibar) {
            boolean vibrate = !GameStorage.isVibrate(getApplicationContext());
            mVibar.setIconResource(vibrate ? R.drawable.button_v : R.drawable.button_vv);
            // A 300 ms buzz confirms only switching vibration on.
            if (vibrate) vibration.vibrate(300);
            GameStorage.setVibrate(getApplicationContext(), vibrate);
        }

        // Reseting
        if (v == mDelete) {
            // slide the delete layout away
            ObjectAnimator animator = ObjectAnimator.ofFloat(mThemeView.topPanel, View.TRANSLATION_Y, AppHelper.longSide());
            // Slides the reset panel down by a full long side over 800 ms; FadeInSwapListener
            // takes over when it ends.
            animator.setDuration(800);
            animator.addListener(new FadeInSwapListener(mThemeView));
            animator.start();
        }
        if (v == mCancle) {
            // fade out the confirm layout
            ObjectAnimator animator = ObjectAnimator.ofFloat(mThemeView.bottomPanel, View.ALPHA, 1.0f, 0.0f);
            // Fades the confirm panel out over 800 ms before SwapBackListener takes over.
            animator.setDuration(800);
            animator.addListener(new SwapBackListener(mThemeView));
            animator.start();
        }
        // Confirming reset wipes the whole FIND_DIFFERENCES_GAMES preferences file, then writes
        // defaults back: sounds, vibration and the help page on, the three counters at 0 and the
        // first asset pack selected.
        if (v == mYesSer) {
            AppHelper.pauseBackgroundMusic(mThemeView.context);
            ThemeStorage.resetThemeBackground(mThemeView.context);
            // clear all saved data and restore defaults
            Context context = mThemeView.context;
            context.getSharedPreferences("FIND_DIFFERENCES_GAMES", Context.MODE_PRIVATE).edit().clear().apply();
            GameStorage.setSoundBackground(context, true);
            GameStorage.setSoundButton(context, true);
            GameStorage.setVibrate(context, true);
            GameStorage.setHelpPageBegin(context, true);
            GameStorage.setAdsShow(context, 0);
            GameStorage.setStoredCount(context, 0);
            GameStorage.setStoredTotal(context, 0);
            GameStorage.setPackGames(context, GameStorage.listAssetGames(context)[0]);
            // The success sound checks the button-sound flag written just above.
            if (GameStorage.isSoundButton(context)) {
                AppHelper.extraPlayer = MediaPlayer.create(context, R.raw.success);
                AppHelper.extraPlayer.setVolume(0.8f, 0.8f);
                AppHelper.extraPlayer.setLooping(true);
                AppHelper.extraPlayer.setOnCompletionListener(new ReleaseOnCompletion());
                AppHelper.extraPlayer.start();
            }
            mThemeView.icon.setImageResource(R.drawable.button_r);
            mThemeView.label.setText(R.string.wait);
            ObjectAnimator animator = ObjectAnimator.ofFloat(mThemeView.icon, View.ROTATION, 0.0f, 360.0f);
            animator.setDuration(400);
            // A repeat count of 4 gives five 400 ms turns, 2000 ms of spinning, before
            // ResetOptionListener runs.
            animator.setRepeatCount(4);
            animator.addListener(new ResetOptionListener(mThemeView));
            animator.start();
        }

        // Sound play
        AppHelper.playEffect(getApplicationContext(), v == mBack ? R.raw.sound_back : R.raw.sound_next);
        // Enable/disable button
        setButtonsEnabled(v == mCancle || v == mYesSer || v == mSoundGround || v
                == mSoundButton || v == mVibar);
    }

    /**
     * Whenever a started activity returns a result, the enter animation plays again and the main
     * controls are re-enabled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Animator
        mLayoutSwitcher.animate(null, true);
        // Set giá trị về true cho activity
        setButtonsEnabled(true);
    }

    /**
     * Main controls and thumbnails take the flag while Cancel and Yes take its opposite. From
     * onClick the flag is true after Cancel, Yes or a toggle and false after Back, Help or Delete;
     * e.g. Delete gives false, locking the main controls and leaving only the confirm pair active.
     */
    public final void setButtonsEnabled(boolean enable) {
        mBack.setEnabled(enable);
        mHelp.setEnabled(enable);
        mSoundGround.setEnabled(enable);
        mSoundButton.setEnabled(enable);
        mVibar.setEnabled(enable);
        mDelete.setEnabled(enable);
        for (ImageView level : mLevelsLayout) {
            level.setEnabled(enable);
        }
        mCancle.setEnabled(!enable);
        mYesSer.setEnabled(!enable);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the menu is started with the NO_SPLASH extra.
        super.onBackPressed();
        // Sound play
        AppHelper.playEffect(getApplicationContext(), R.raw.sound_back_a);
        // to main
        startActivity(new Intent(this, MenuHomeActivity.class)
                .putExtra("NO_SPLASH", "NO_SPLASH"));
        finish();
    }

    @Override
    public void finish() {
        AppHelper.pauseBackgroundMusic(getApplicationContext());
        // Each thumbnail's drawable is the BitmapDrawable made by setImageBitmap in onCreate; its
        // bitmap is recycled here, so those views must not be drawn after finish.
        for (ImageView stage : mLevelsLayout) ((BitmapDrawable) stage.getDrawable())
                .getBitmap().recycle();
        super.finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive flags are set again whenever focus returns, matching the ones set in onCreate.
        if (hasFocus) getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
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
    public void onUserLeaveHint() {
        AppHelper.pauseBackgroundMusic(getApplicationContext());
        super.onUserLeaveHint();
    }
}
