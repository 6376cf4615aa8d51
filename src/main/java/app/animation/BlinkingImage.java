/*
 * Blinks an ImageView once and swaps its picture while it is fully faded out. Constructing the
 * object starts the animation, so no other call is needed.
 */
package app.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.storage.ThemeStorage;

public class BlinkingImage {

    public ImageView image;
    public Context context;

    public BlinkingImage(Context context, ImageView image) {
        this.context = context;
        this.image = image;
        ObjectAnimator blink = ObjectAnimator.ofFloat(image, View.ALPHA, 1, 0);
        blink.setDuration(300);
        // REVERSE with a repeat count of 1 gives one fade out and one fade in, 600 ms in all.
        blink.setRepeatMode(ValueAnimator.REVERSE);
        blink.setRepeatCount(1);
        blink.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                // onAnimationRepeat fires once, when alpha has reached 0, so the theme background
                // changes while the image cannot be seen.
                BlinkingImage.this.image.setImageResource(ThemeStorage.getThemeBackground(BlinkingImage.this.context));
            }
        });

        blink.start();

    }

}
