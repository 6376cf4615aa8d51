/*
 * Finishes a panel swap when another animation ends: the top panel is taken out of the layout with
 * GONE, and the bottom panel is shown and faded in over 500 ms.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

public class FadeInSwapListener extends AnimatorListenerAdapter {
    public final ScreenViews views;

    public FadeInSwapListener(ScreenViews views) {
        this.views = views;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        views.topPanel.setVisibility(View.GONE);
        views.bottomPanel.setVisibility(View.VISIBLE);
        // Alpha starts explicitly at 0 so the panel does not flash at full opacity before it fades
        // in.
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(views.bottomPanel, View.ALPHA, 0f, 1f);
        fadeIn.setDuration(500);
        fadeIn.start();
    }
}
