/*
 * Resets the options screen when an animation ends. If the sound setting is on, it stops and
 * releases AppHelper.extraPlayer when that player is playing, then sets the button icon and label
 * back and recreates OptionActivity.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.ads.AppHelper;
import app.storage.GameStorage;

import com.mimelix.finddifferencebubble.OptionActivity;
import com.mimelix.finddifferencebubble.R;

public class ResetOptionListener extends AnimatorListenerAdapter {
    public final ScreenViews views;

    public ResetOptionListener(ScreenViews views) {
        this.views = views;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (GameStorage.isSoundButton(views.context)) {
            // The null and isPlaying checks skip a player that is absent or idle.
            if (AppHelper.extraPlayer != null && AppHelper.extraPlayer.isPlaying()) {
                AppHelper.extraPlayer.stop();
                AppHelper.extraPlayer.release();
            }
        }
        // The icon and label are set just before recreate; views.context must be an OptionActivity
        // for the cast that follows.
        views.icon.setImageResource(R.drawable.button_b);
        views.label.setText(R.string.delete);

        ((OptionActivity)views.context).recreate();
    }
}
