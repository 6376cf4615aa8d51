/*
 * Shows one heart or lost image that pops in, bobs, drifts sideways, falls off the screen and is
 * then removed. The constructor does all the work. It places the icon a quarter of the screen
 * down, picks random durations, drift and scale, and plays five animators together, one of them
 * delayed. The end listener removes only the icon; the HeartView itself stays in its parent.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.ads.AppHelper;
import app.util.AppUtils;

import com.mimelix.finddifferencebubble.R;

import java.util.Random;

public class HeartView extends RelativeLayout {
    public ImageView heart;

    public HeartView(Context context) {
        super(context);


        setGravity(Gravity.CENTER_HORIZONTAL);

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The top margin is a quarter of the screen height. It also bounds the vertical drift, so it
        // must be greater than 0.
        final int heightMarginTop = (AppHelper.isPortrait() ? AppHelper.longSide() : AppHelper.shortSide()) / 4;
        // The icon is a square one tenth of the short screen side, e.g. 108 px for a 1080-px side.
        LayoutParams layoutParams = new LayoutParams(AppHelper.shortSide() / 10, AppHelper.shortSide() / 10);
        layoutParams.setMargins(0, heightMarginTop, 0, 0);

        heart = new ImageView(context);
        heart.setImageResource(AppUtils.randomBoolean() ? R.drawable.a_heart : R.drawable.lost);
        heart.setLayoutParams(layoutParams);
        addView(heart);

        // In whole seconds, zoom takes 1 or 2 s, the move 1 to 3 s and the fall 2 or 3 s.
        int timeZoom = 1000 * (new Random().nextInt(2) + 1); //at least 1 second
        int timeMove = 1000 * (new Random().nextInt(3) + 1); //duration of move
        int timeFall = 1000 * (new Random().nextInt(2) + 2); //duration of falling

        // The sideways range is half the screen width; for a 1080-pixel width, the drift is 0–539
        // px either way.
        int driftRangeX = (AppHelper.isPortrait() ? AppHelper.shortSide() : AppHelper.longSide()) / 2;
        int randPositionX = new Random().nextInt(driftRangeX);
        int moveX = AppUtils.randomBoolean() ? randPositionX : -randPositionX;
        // With a 1920-px portrait height the margin is 480, so the icon bobs up to 479 px up or
        // down.
        int randPositionY = new Random().nextInt(heightMarginTop);
        int moveY = AppUtils.randomBoolean() ? randPositionY : -randPositionY;
        int fallY = AppHelper.isPortrait() ? AppHelper.longSide() : AppHelper.shortSide();

        // The final scale lies from 0.5 up to, but not including, 1.5.
        float scaleXY = 0.5f + new Random().nextFloat();

        ObjectAnimator zoomAnimate1 = ObjectAnimator.ofFloat(heart, View.SCALE_X, new float[]{0.0f, scaleXY}).setDuration(timeZoom);
        ObjectAnimator zoomAnimate2 = ObjectAnimator.ofFloat(heart, View.SCALE_Y, new float[]{0.0f, scaleXY}).setDuration(timeZoom);
        ObjectAnimator moveAnimate1 = ObjectAnimator.ofFloat(heart, View.TRANSLATION_X, new float[]{0.0f, moveX}).setDuration(timeMove);
        ObjectAnimator moveAnimate2 = ObjectAnimator.ofFloat(heart, View.TRANSLATION_Y, new float[]{0.0f, moveY}).setDuration(timeMove / 2);
        // Given only an end value, this animator runs from the icon's current vertical translation
        // down to one full screen height. Its delay of timeMove / 2 equals moveAnimate2's
        // duration, so the fall follows the bob.
        ObjectAnimator moveAnimate3 = ObjectAnimator.ofFloat(heart, View.TRANSLATION_Y, new float[]{fallY}).setDuration(timeFall);
        moveAnimate3.setStartDelay(timeMove / 2);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(zoomAnimate1, zoomAnimate2, moveAnimate1, moveAnimate2, moveAnimate3);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                removeView(heart);
            }
        });
        animatorSet.start();

    }
}
