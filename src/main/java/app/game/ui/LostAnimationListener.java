/*
 * Waits for an animation on the lost screen to end, then opens either the game screen or the
 * level-select screen, as set by playNext at construction, and finishes the lost screen.
 */
package app.game.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;

import com.mimelix.finddifferencebubble.LostActivity;
import com.mimelix.finddifferencebubble.PlayGameActivity;
import com.mimelix.finddifferencebubble.SelLevelActivity;

public class LostAnimationListener extends AnimatorListenerAdapter {

    public final LostActivity activity;
    public final boolean playNext;

    public LostAnimationListener(LostActivity activity, boolean playNext) {
        this.activity = activity;
        this.playNext = playNext;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (playNext) {
            activity.startActivity(new Intent(activity, PlayGameActivity.class));
        } else {
            activity.startActivity(new Intent(activity, SelLevelActivity.class));
        }
        // Finishing after starting the next screen takes the lost screen off the back stack.
        activity.finish();
    }
}
