package app.game.ui;

import android.view.View;

import app.ads.AppHelper;
import app.animation.BlinkingImage;
import app.storage.ThemeStorage;

import com.mimelix.finddifferencebubble.OptionActivity;
import com.mimelix.finddifferencebubble.R;

/**
 * Stores the chosen background index for the theme, then plays a blink on the background view as
 * feedback.
 */
public class OptionClickListener implements View.OnClickListener {

    public final OptionActivity activity;
    public final int levelIndex;

    public OptionClickListener(OptionActivity activity, int levelIndex) {
        this.activity = activity;
        this.levelIndex = levelIndex;
    }

    @Override
    public void onClick(View view) {
        AppHelper.playEffect(activity.getApplicationContext(), R.raw.wabz);
        // levelIndex is fixed when the listener is created, so each option button needs its own
        // listener.
        ThemeStorage.setThemeBackground(activity.getApplicationContext(), levelIndex);
        new BlinkingImage(activity.getApplicationContext(), activity.mBackgroundView);
    }
}
