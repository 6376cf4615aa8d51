/*
 * Animation listener that hides the held ImageTarget's image when its view animation ends; start
 * and repeat events are ignored.
 */
package app.animation;

import android.view.View;
import android.view.animation.Animation;

public class HideImageListener implements Animation.AnimationListener {

    public final ImageTarget holder;

    /*
     * CONSTRUCTOR
     */
    public HideImageListener(ImageTarget holder) {
        this.holder = holder;
    }

    /*
     * METHODS
     */
    @Override
    public void onAnimationStart(Animation animation) {
        // unused
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE also takes the image out of layout, unlike INVISIBLE.
        holder.image.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // unused
    }
}
