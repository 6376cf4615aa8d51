/*
 * Applies a chosen wallpaper on the options screen. Each click plays a sound, saves this
 * listener's wallpaper index as the theme background and starts a blinking effect on the
 * background view.
 */
package app.game.ui;

import android.view.View;

import app.ads.AppHelper;
import app.animation.BlinkingImage;
import app.storage.ThemeStorage;

import com.mimelix.finddifferencebubble.OptionActivity;
import com.mimelix.finddifferencebubble.R;

public class OptionClickListener implements View.OnClickListener {

    public final OptionActivity activity;
    public final int wallpaperIndex;

    public OptionClickListener(OptionActivity activity, int wallpaperIndex) {
        this.activity = activity;
        this.wallpaperIndex = wallpaperIndex;
    }

    @Override
    public void onClick(View view) {
        AppHelper.playEffect(activity.getApplicationContext(), R.raw.wabz);
        // wallpaperIndex is fixed when the listener is created, so each option button needs its own
        // listener.
        ThemeStorage.setThemeBackground(activity.getApplicationContext(), wallpaperIndex);
        // The new BlinkingImage is not stored, so whatever it does has to start in its
        // constructor.
        new BlinkingImage(activity.getApplicationContext(), activity.mBackgroundView);
    }
}
