/*
 * Runs an enter or exit transition for a screen by animating eight views at once. The first two
 * move vertically from or to above the screen, the last from or to below, the fifth to seventh
 * slide sideways, and the third and fourth fade. Distances come from AppHelper's screen sides.
 * Only after an exit does the whole set's end lead on: the activity either starts the given intent
 * for a result or returns to the home menu and finishes.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mimelix.finddifferencebubble.MenuHomeActivity;

import app.ads.AppHelper;

import java.util.ArrayList;

public class SceneTransition {

    // context & views
    public Activity activity;
    /**
     * Must hold at least eight views; animate reads indexes 0 to 7 and throws
     * IndexOutOfBoundsException otherwise.
     */
    public ArrayList<View> views;

    /*
     * CONSTRUCTOR
     */
    public SceneTransition(Activity activity, ArrayList<View> views) {
        this.activity = activity;
        this.views = views;
    }

    /*
     * METHODS
     */
    public void animate(final Intent nextIntent, final boolean in) {

        // view properties
        final float startY1 = in ? -AppHelper.longSide() : 0;
        // Entering moves from off-screen to rest, and exiting does the reverse. With a long side
        // of 1920, views 0 and 1 enter from -1920 to 0 and leave from 0 to -1920, while view 7
        // uses +1920.
        final float endY1 = in ? 0 : -AppHelper.longSide();
        final float startY2 = in ? AppHelper.longSide() : 0;
        final float endY2 = in ? 0 : AppHelper.longSide();
        // Views 4 to 6 slide horizontally by twice AppHelper.shortSide(), to the left when leaving.
        final float startX = in ? -AppHelper.shortSide()*2 : 0;
        final float endX = in ? 0 : -AppHelper.shortSide()*2;
        // Views 2 and 3 fade in from transparent, or fade out to transparent.
        final float startAlpha = in ? 0 : 1;
        final float endAlpha = in ? 1 : 0;

        // first row of animations
        ObjectAnimator animation0 = ObjectAnimator.ofFloat(views.get(0), View.TRANSLATION_Y, startY1, endY1).setDuration(in ? 500 : 800);
        ObjectAnimator animation1 = ObjectAnimator.ofFloat(views.get(1), View.TRANSLATION_Y, startY1, endY1).setDuration(in ? 600 : 750);
        ObjectAnimator animation2 = ObjectAnimator.ofFloat(views.get(2), View.ALPHA, startAlpha, endAlpha).setDuration(in ? 1000 : 800);
        ObjectAnimator animation3 = ObjectAnimator.ofFloat(views.get(3), View.ALPHA, startAlpha, endAlpha).setDuration(in ? 1000 : 800);

        // second row of animations
        ObjectAnimator animation4 = ObjectAnimator.ofFloat(views.get(4), View.TRANSLATION_X, startX, endX).setDuration(in ? 900 : 600);
        ObjectAnimator animation5 = ObjectAnimator.ofFloat(views.get(5), View.TRANSLATION_X, startX, endX).setDuration(in ? 800 : 550);
        ObjectAnimator animation6 = ObjectAnimator.ofFloat(views.get(6), View.TRANSLATION_X, startX, endX).setDuration(in ? 700 : 500);
        ObjectAnimator animation7 = ObjectAnimator.ofFloat(views.get(7), View.TRANSLATION_Y, startY2, endY2).setDuration(in ? 1000 : 450);

        // Both playTogether groups join one set with no order between them, so all eight animators
        // start at once. The set ends with the longest one: 1000 ms entering, 800 ms leaving.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animation0, animation1, animation2, animation3);
        animatorSet.playTogether(animation4, animation5, animation6, animation7);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Entering ends with no action; only an exit leads to another screen.
                if (!in) {
                    if (nextIntent != null) {
                        // The result for request code 501 comes back to this activity.
                        activity.startActivityForResult(nextIntent, 501);
                    } else {
                        // With no next intent, go to the home menu with the NO_SPLASH extra and
                        // finish this activity.
                        activity.startActivity(new Intent(activity, MenuHomeActivity.class).putExtra("NO_SPLASH", "NO_SPLASH"));
                        activity.finish();
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();
    }
}
