/*
 * Runs after a slide-in finishes and blinks the image. Its alpha goes from 1 to 0 over 800 ms and
 * then reverses five more times, six runs in all, so it ends fully opaque. A BlinkEndListener then
 * calls slideIn again, so slide and blink keep alternating.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

public class BlinkListener extends AnimatorListenerAdapter {
        public final PackItemView packItem;
        public final ImageView view;

        public BlinkListener(PackItemView packItem, ImageView view) {
            this.packItem = packItem;
            this.view = view;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            ObjectAnimator animator = ObjectAnimator
                    .ofFloat(view, View.ALPHA, new float[]{1f, 0f})
                    .setDuration(800);
            animator.setRepeatCount(5);
            animator.setRepeatMode(ObjectAnimator.REVERSE);
            animator.addListener(new BlinkEndListener(BlinkListener.this));
            animator.start();
        }
    }
