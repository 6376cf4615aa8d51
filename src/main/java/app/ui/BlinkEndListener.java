/*
 * Ends one blink cycle: when the fade finishes, it asks the pack view to slide the same image in
 * again, which restarts the slide-and-blink loop.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class BlinkEndListener extends AnimatorListenerAdapter {
    public final BlinkListener blinkListener;

    public BlinkEndListener(BlinkListener blinkListener) {
        this.blinkListener = blinkListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        blinkListener.packItem.slideIn(blinkListener.view);
    }
}
