/*
 * Shows one celebration icon that zooms in, bobs, drifts, falls off the screen and is then
 * removed, with the same motion HeartView uses. The icon is one of eight great images or a star,
 * one tenth of the short side wide and placed a quarter of the screen down. The constructor starts
 * everything, and the end listener removes only the icon, leaving this layout in its parent.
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

public class StarBurstView extends RelativeLayout {
    public StarBurstView(Context context) {
        super(context);


        setGravity(Gravity.CENTER_HORIZONTAL);

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Eight images; one is drawn at random when the coin flip below picks a great image.
        int[] greats = {R.drawable.great1, R.drawable.great2
                , R.drawable.great3, R.drawable.great4
                , R.drawable.great5, R.drawable.great6
                , R.drawable.great7, R.drawable.great8};

        // Starts a quarter of the way down the screen, whichever orientation is active.
        final int heightMarginTop = (AppHelper.isPortrait() ? AppHelper.longSide() : AppHelper.shortSide()) / 4;
        LayoutParams layoutParams = new LayoutParams(AppHelper.shortSide() / 10, AppHelper.shortSide() / 10);
        layoutParams.setMargins(0, heightMarginTop, 0, 0);

        final ImageView starGreatView = new ImageView(context);
        // The star shows half the time; otherwise each great image has a one-in-sixteen chance
        // overall.
        starGreatView.setImageResource(AppUtils.randomBoolean() ? greats[new Random().nextInt(greats.length)] : R.drawable.b_star);
        starGreatView.setLayoutParams(layoutParams);
        addView(starGreatView);

        // In whole seconds, zoom takes 1 or 2 s, the move 1 to 3 s and the fall 2 or 3 s.
        int timeZoom = 1000 * (new Random().nextInt(2) + 1); //at least 1 second
        int timeMove = 1000 * (new Random().nextInt(3) + 1); //duration of move
        int timeFall = 1000 * (new Random().nextInt(2) + 2); //duration of falling

        int driftRangeX = (AppHelper.isPortrait() ? AppHelper.shortSide() : AppHelper.longSide()) / 2;
        // The horizontal drift is up to half the screen width in either direction. A driftRangeX of
        // 0 would make nextInt throw.
        int randPositionX = new Random().nextInt(driftRangeX);
        int moveX = AppUtils.randomBoolean() ? randPositionX : -randPositionX;
        // The vertical bob stays within the top margin. With a 1920-px portrait height the margin
        // is 480, so moveY lies between -479 and 479.
        int randPositionY = new Random().nextInt(heightMarginTop);
        int moveY = AppUtils.randomBoolean() ? randPositionY : -randPositionY;
        int fallY = AppHelper.isPortrait() ? AppHelper.longSide() : AppHelper.shortSide();

        // The scale ends between 0.5 and just under 1.5.
        float scaleXY = 0.5f + new Random().nextFloat();

        ObjectAnimator zoomAnimate1 = ObjectAnimator.ofFloat(starGreatView, View.SCALE_X, new float[]{0.0f, scaleXY}).setDuration(timeZoom);
        ObjectAnimator zoomAnimate2 = ObjectAnimator.ofFloat(starGreatView, View.SCALE_Y, new float[]{0.0f, scaleXY}).setDuration(timeZoom);
        ObjectAnimator moveAnimate1 = ObjectAnimator.ofFloat(starGreatView, View.TRANSLATION_X, new float[]{0.0f, moveX}).setDuration(timeMove);
        ObjectAnimator moveAnimate2 = ObjectAnimator.ofFloat(starGreatView, View.TRANSLATION_Y, new float[]{0.0f, moveY}).setDuration(timeMove / 2);
        // With only an end value, the fall runs from the current vertical translation to one
        // screen height. Because it starts after timeMove / 2, it begins as moveAnimate2 ends.
        ObjectAnimator moveAnimate3 = ObjectAnimator.ofFloat(starGreatView, View.TRANSLATION_Y, new float[]{fallY}).setDuration(timeFall);
        moveAnimate3.setStartDelay(timeMove / 2);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(zoomAnimate1, zoomAnimate2, moveAnimate1, moveAnimate2, moveAnimate3);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Only the icon is removed, so another burst needs a new StarBurstView.
                removeView(starGreatView);
            }
        });
        animatorSet.start();

    }
}
