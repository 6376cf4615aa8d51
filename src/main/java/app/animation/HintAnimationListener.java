package app.animation;

import android.animation.Animator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.mimelix.finddifferencebubble.PlayGameActivity;

/**
 * Follows the found star's flight: pulses the target while the star flies, then hides the star
 * and completes the level.
 */
public class HintAnimationListener implements Animator.AnimatorListener {

    public final AnimationTargets holder;

    /*
     * CONSTRUCTOR
     */
    public HintAnimationListener(AnimationTargets holder) {
        this.holder = holder;
    }

    /*
     * METHODS
     */
    @Override
    public void onAnimationStart(Animator animation) {

        ((PlayGameActivity) holder.context).animateStarBar();

        // Buttons stay disabled after the flight, because nothing here re-enables them.
        if (!holder.keepButtonsEnabled) {
            // disable interaction
            holder.firstButton.setEnabled(false);
            holder.secondButton.setEnabled(false);
        }

        // show a scale animation on the target
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        // Five repeats in reverse mode give six 300 ms legs, about 1.8 s of shrinking to 80% and
        // back around the view's center.
        scaleAnimation.setRepeatCount(5);
        holder.target.startAnimation(scaleAnimation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // hide the flying star
        holder.flyingStar.setVisibility(View.GONE);

        // complete the level
        ((PlayGameActivity) holder.context).completeLevel();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // unused
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // unused
    }
}
