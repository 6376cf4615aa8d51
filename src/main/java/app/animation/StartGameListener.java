/*
 * Animator listener that starts the play screen's timer once the attached animation ends; other
 * events keep the adapter's empty defaults.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;

import com.mimelix.finddifferencebubble.PlayGameActivity;

public class StartGameListener extends AnimatorListenerAdapter {

    // context
    public final Context context;

    /*
     * CONSTRUCTOR
     */
    public StartGameListener(Placeholder placeholder, Context context) {
        super();
        // Must be a PlayGameActivity, or the cast in onAnimationEnd throws ClassCastException.
        this.context = context;
    }

    /*
     * METHODS
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // start the timer
        ((PlayGameActivity) context).startTimer();
    }
}
