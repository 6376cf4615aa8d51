/*
 * Fills the layer with decorative icons that rise from below the screen while drifting, spinning
 * and growing. A background thread asks the UI thread to spawn one icon every two seconds,
 * spawnCount times. Each icon, when its flight ends, is removed and replaced by a new one, so
 * about spawnCount icons stay in motion. Once the host activity is destroyed, the layer clears its
 * children instead of respawning. The context must be an Activity, because both the spawner thread
 * and the end listener cast it.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.ads.AppHelper;

import com.mimelix.finddifferencebubble.R;

import java.util.ArrayList;
import java.util.Random;

public class FloatingItemsLayer extends RelativeLayout {

    /**
     * Read by the spawner thread at each loop test; with the default 5, spawns are posted at about
     * 0, 2, 4, 6 and 8 seconds.
     */
    public int spawnCount = 5;

    public FloatingItemsLayer(Context context) {
        super(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
        // Views may only be added on the UI thread, so this thread only paces the spawns and posts
        // each one through runOnUiThread.
        Thread spawnThread = new Thread(new Runnable() {
            @Override
            public void run() {
                int timeCount = 0;
                while (timeCount < spawnCount)
                {
                    ((Activity)getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            spawnItem();
                        }
                    });

                    // An interrupt is only logged; the loop goes on and still posts all spawnCount
                    // items.
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    timeCount++;

                }
            }
        });
        spawnThread.start();

    }

    public void spawnItem()
    {

        // Width and height are built from the short and long screen sides according to the current
        // orientation.
        int screenWidth = AppHelper.isPortrait() ? AppHelper.shortSide() : AppHelper.longSide();
        int screenHeight = AppHelper.isPortrait() ? AppHelper.longSide() : AppHelper.shortSide();

        int[] models = {R.drawable.a_star, R.drawable.b_star, R.drawable.a_heart, R.drawable.b_heart, R.drawable.a_time, R.drawable.b_time,
                R.drawable.great1, R.drawable.great2, R.drawable.great3, R.drawable.great4, R.drawable.great5, R.drawable.great6, R.drawable.great7, R.drawable.great8};

        // The base size is 1/15 of the width in portrait or 1/20 of the height in landscape, plus
        // a random extra below half the base; a width of 720 gives base 48 and a size from 48 to
        // 71.
        int baseSize = AppHelper.isPortrait() ? screenWidth / 15 : screenHeight / 20;
        int size = baseSize + new Random().nextInt(baseSize / 2);
        int startX = new Random().nextInt(screenWidth);

        final ImageView icon = new ImageView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        // A top margin of screenHeight + 200 places the icon 200 px below the bottom edge, out of
        // view.
        params.setMargins(startX, screenHeight + 200, 0,0);
        icon.setBackgroundResource(models[new Random().nextInt(models.length)]);
        icon.setLayoutParams(params);
        addView(icon);

        // Flight lasts 4 to 10 seconds and horizontal drift runs from -500 to 499 px; the spin
        // follows the drift, clockwise only for positive drift.
        int duration = new Random().nextInt(6000) + 4000;
        int directionX = (new Random().nextInt(1000) - 500);
        int rotation = directionX > 0 ? 360 : -360;

        ArrayList<Animator> actions = new ArrayList<>();
        actions.add(ObjectAnimator.ofFloat(icon, View.ROTATION, rotation).setDuration(duration));
        actions.add(ObjectAnimator.ofFloat(icon, View.TRANSLATION_X, directionX).setDuration(duration));
        // Rising by screenHeight + 500 takes the icon's top from 200 px below the screen to 300 px
        // above it.
        actions.add(ObjectAnimator.ofFloat(icon, View.TRANSLATION_Y, -screenHeight - 500).setDuration(duration));
        actions.add(ObjectAnimator.ofFloat(icon, View.SCALE_X, 1.5f).setDuration(duration));
        actions.add(ObjectAnimator.ofFloat(icon, View.SCALE_Y, 1.5f).setDuration(duration));

        AnimatorSet set = new AnimatorSet();
        set.playTogether(actions);
        // The start delay is either 0 or 1000 ms.
        set.setStartDelay(new Random().nextInt(2) * 1000);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The isDestroyed check is what ends the respawn chain once the activity is gone.
                if (!((Activity) getContext()).isDestroyed()) {
                    removeView(icon);
                    // Each finished icon spawns its replacement, so about spawnCount icons are
                    // always in flight until the screen is destroyed.
                    spawnItem();
                }
                else
                {
                    // When the activity is destroyed, all remaining icons are cleared and no
                    // replacement is spawned.
                    removeAllViews();
                }
            }
        });

        set.start();
    }

}
