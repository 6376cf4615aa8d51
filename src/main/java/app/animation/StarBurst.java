/*
 * Draws the feedback for a found difference. Tap coordinates in bitmap pixels are scaled to the
 * displayed picture size, and a hit circle is placed there that grows in from nothing. When fly is
 * true, a star also spins, travels and fades out. When that flight ends, HintAnimationListener
 * takes over through an AnimationTargets holding the star and the three target views. foundCount
 * is fixed at construction.
 */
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
 * Marks a found spot on the picture. displayedWidth, displayedHeight, starSize and the three
 * target views must be set before spawnHitEffect is called.
 */
public class StarBurst {

    /**
     * Picture size as shown on screen; with the bitmap size it converts tap coordinates into
     * layout coordinates.
     */
    public int displayedWidth;
    public int displayedHeight;
    public Context context;
    public int foundCount;
    /**
     * Side of the marker in pixels; it sets the centring offset.
     */
    public int starSize;

    public View backButton;
    public View wandButton;
    public View starBar;

    public  StarBurst(Context context, int foundCount) {

        this.context = context;
        this.foundCount = foundCount;
    }

    public void spawnHitEffect(RelativeLayout layout, Bitmap image, int x, int y, boolean fly) {

        // Scale factors from bitmap to screen: a 1000-wide bitmap shown at 500 gives 0.5, so a tap
        // at x 400 lands at 200.
        float scaledX = (float)displayedWidth / image.getWidth();
        float scaledY = (float)displayedHeight / image.getHeight();
        int starX = (int)(x * scaledX);
        int starY = (int)(y * scaledY);
        // Shifts the view so the tap lands near its centre. For starSize 80, offset is 40-10=30.
        int offset = (starSize / 2) - (starSize / 8);

        if (fly) {

            ImageView star = new ImageView(context);
            star.setImageResource(R.drawable.b_star);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            // image.getWidth() * scaledX equals displayedWidth, so the right and bottom margins
            // are the distances from the marker's far edge to the picture's right and bottom
            // edges.
            params.setMargins(starX - offset, starY - offset, (int)((image.getWidth() * scaledX) - (starX + offset)), (int)((image.getHeight() * scaledY) - (starY + offset)));
            star.setLayoutParams(params);
            layout.addView(star);
            AnimationTargets targets = new AnimationTargets(context, starBar, wandButton, backButton, star);
            // The fifth, last find leaves the wand and back buttons disabled.
            targets.keepButtonsEnabled = foundCount != 5;
            // The star travels to a third of the picture width, and vertically to one picture
            // height beyond the tap, downward in portrait and upward otherwise; with
            // displayedWidth 600 and starX 400, moveX is 198 - 400 = -202.
            int moveX = displayedWidth * 33 / 100 - starX;
            int moveY = (!AppHelper.isPortrait() ? -displayedHeight : displayedHeight) - starY;

            // spin, move and fade the star, then hand over to the listener
            ObjectAnimator spin = ObjectAnimator.ofFloat(targets.flyingStar, View.ROTATION, 360f);
            // One run plus three repeats gives four 500 ms turns, 2000 ms in all, which matches
            // the 500 ms delay plus the 1500 ms flight.
            spin.setDuration(500).setRepeatCount(3);
            spin.setRepeatMode(ValueAnimator.RESTART);
            ObjectAnimator flyX = ObjectAnimator.ofFloat(targets.flyingStar, View.TRANSLATION_X, moveX);
            flyX.setDuration(1500).setStartDelay(500);
            ObjectAnimator flyY = ObjectAnimator.ofFloat(targets.flyingStar, View.TRANSLATION_Y, moveY);
            flyY.setDuration(1500).setStartDelay(500);
            ObjectAnimator fade = ObjectAnimator.ofFloat(targets.flyingStar, View.ALPHA, 1f, 0f);
            fade.setDuration(1500).setStartDelay(700);
            AnimatorSet flight = new AnimatorSet();
            flight.playTogether(spin, flyX, flyY, fade);
            // The fade runs from 700 to 2200 ms, so the listener's end callback comes at about
            // 2200 ms, after every part has finished.
            flight.addListener(new HintAnimationListener(targets));
            flight.start();
        }

        // The hit circle appears for every marked spot, whether or not a star flies.
        ImageView hit = new ImageView(context);
        hit.setImageResource(R.drawable.circle_hit);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        params.setMargins(starX - offset, starY - offset, (int)((image.getWidth() * scaledX) - (starX + offset)), (int)((image.getHeight() * scaledY) - (starY + offset)));
        hit.setLayoutParams(params);
        layout.addView(hit);

        // Separate X and Y scale animators with the same 500 ms make the circle grow evenly from
        // its pivot.
        ObjectAnimator ox = ObjectAnimator.ofFloat(hit, View.SCALE_X, 0f, 1f);
        ox.setDuration(500);
        ox.start();
        ObjectAnimator oy = ObjectAnimator.ofFloat(hit, View.SCALE_Y, 0f, 1f);
        oy.setDuration(500);
        oy.start();
    }



}
