/*
 * Undoes a panel swap when an animation ends: it hides the bottom panel, shows the top panel again
 * and slides it back to its untranslated position over 500 ms.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

public class SwapBackListener extends AnimatorListenerAdapter {
    public final ScreenViews views;

    public SwapBackListener(ScreenViews views) {
        this.views = views;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        views.bottomPanel.setVisibility(View.GONE);
        views.topPanel.setVisibility(View.VISIBLE);
        // Animating to 0 returns the panel from whatever vertical offset an earlier animation
        // left.
        ObjectAnimator returnUp = ObjectAnimator.ofFloat(views.topPanel, View.TRANSLATION_Y, 0);
        returnUp.setDuration(500);
        returnUp.start();
    }
}
