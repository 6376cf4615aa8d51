/*
 * Empties the game screen's zoom text when the animation it listens to ends. Start and repeat do
 * nothing, so the text stays visible for the whole run and is cleared only at the end.
 */
package app.game.ui;

import android.view.animation.Animation;

import com.mimelix.finddifferencebubble.PlayGameActivity;

public class ClearTextAnimationListener implements Animation.AnimationListener {

    public final PlayGameActivity activity;

    public ClearTextAnimationListener(PlayGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Ignore
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.zoomText.setText("");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Ignore
    }
}
