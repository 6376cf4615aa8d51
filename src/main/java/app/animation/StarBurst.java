package app.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.ads.AppHelper;

import com.mimelix.finddifferencebubble.R;

/**
 * Hit feedback for a tap on the picture. designWidth, designHeight, iconSize and the three target
 * views must be set before spawnHitEffect is called.
 */
public class StarBurst {

    public int designWidth;
    public int designHeight;
    public Context context;
    public int level;
    public int iconSize;

    public View iconView;
    public View starView;
    public View heartView;

    public  StarBurst(Context context, int level) {

        this.context = context;
        this.level = level;
    }

    public void spawnHitEffect(RelativeLayout layout, Bitmap image, int x, int y, boolean success) {

        // Maps image pixel coordinates to on-screen size. With a 400 px image drawn 800 wide,
        // scaledX is 2, so x=100 becomes starX=200.
        float scaledX = (float)designWidth / image.getWidth();
        float scaledY = (float)designHeight / image.getHeight();
        int starX = (int)(x * scaledX);
        int starY = (int)(y * scaledY);
        // Shifts the view so the tap lands near its centre. For iconSize 80, offset is 40-10=30.
        int offset = (iconSize / 2) - (iconSize / 8);

        if (success) {

            ImageView star = new ImageView(context);
            star.setImageResource(R.drawable.b_star);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            // Right and bottom margins come from the displayed image size, so the view is boxed
            // around the tap point.
            params.setMargins(starX - offset, starY - offset, (int)((image.getWidth() * scaledX) - (starX + offset)), (int)((image.getHeight() * scaledY) - (starY + offset)));
            star.setLayoutParams(params);
            layout.addView(star);
            AnimationTargets targets = new AnimationTargets(context, heartView, starView, iconView, star);
            // Level 5 is treated as non-regular by the animation listener.
            targets.keepButtonsEnabled = level != 5;
            // Flies toward 33% of the width. The vertical target depends on the orientation check
            // and goes off the top or the bottom.
            int moveX = designWidth * 33 / 100 - starX;
            int moveY = (!AppHelper.isPortrait() ? -designHeight : designHeight) - starY;

            // spin, move and fade the star, then hand over to the listener
            ObjectAnimator spin = ObjectAnimator.ofFloat(targets.hintImage, View.ROTATION, 360f);
            // setRepeatCount(3) gives four 500 ms spins, 2 s in all, matching the 500 ms delay
            // plus the 1500 ms flight.
            spin.setDuration(500).setRepeatCount(3);
            spin.setRepeatMode(ValueAnimator.RESTART);
            ObjectAnimator flyX = ObjectAnimator.ofFloat(targets.hintImage, View.TRANSLATION_X, moveX);
            flyX.setDuration(1500).setStartDelay(500);
            ObjectAnimator flyY = ObjectAnimator.ofFloat(targets.hintImage, View.TRANSLATION_Y, moveY);
            flyY.setDuration(1500).setStartDelay(500);
            ObjectAnimator fade = ObjectAnimator.ofFloat(targets.hintImage, View.ALPHA, 1f, 0f);
            fade.setDuration(1500).setStartDelay(700);
            AnimatorSet flight = new AnimatorSet();
            flight.playTogether(spin, flyX, flyY, fade);
            flight.addListener(new HintAnimationListener(targets));
            flight.start();
        }

        // The hit circle appears for every tap, successful or not.
        ImageView hit = new ImageView(context);
        hit.setImageResource(R.drawable.circle_hit);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        params.setMargins(starX - offset, starY - offset, (int)((image.getWidth() * scaledX) - (starX + offset)), (int)((image.getHeight() * scaledY) - (starY + offset)));
        hit.setLayoutParams(params);
        layout.addView(hit);

        ObjectAnimator ox = ObjectAnimator.ofFloat(hit, View.SCALE_X, 0f, 1f);
        ox.setDuration(500);
        ox.start();
        ObjectAnimator oy = ObjectAnimator.ofFloat(hit, View.SCALE_Y, 0f, 1f);
        oy.setDuration(500);
        oy.start();
    }



}
