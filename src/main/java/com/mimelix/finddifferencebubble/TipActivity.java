package com.mimelix.finddifferencebubble;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.ads.AppHelper;
import app.tutorial.TutorialFragment;

/**
 * Tips screen: hosts TutorialFragment, which closes this activity when its last, empty page is
 * reached. Started on the first visit of the pack list and from the options' help.
 */
public class TipActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same fade as the play screen uses.
        overridePendingTransition(R.anim.alpha_one, R.anim.alpha_two);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // The screen size is stored before the fragment is added below.
        AppHelper.screenWidth = getResources().getDisplayMetrics().widthPixels;
        AppHelper.screenHeight = getResources().getDisplayMetrics().heightPixels;

        // After a recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new TutorialFragment())
                    .commit();
        }
    }

    @Override
    public void onResume() {
        // Music plays only while this screen is shown, and pauses in onPause.
        AppHelper.startBackgroundMusic(getApplicationContext());
        super.onResume();
    }

    @Override
    public void onPause() {
        AppHelper.pauseBackgroundMusic(getApplicationContext());
        super.onPause();
    }
}
