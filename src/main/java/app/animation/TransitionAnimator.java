/*
 * Moves eight tile views, indexed 0 to 7, for screen transitions. exitAnimation drops every tile
 * down by the screen's long side and then closes the task with finishAffinity. playTransition
 * brings the tiles into place when open is true and moves them away when it is false. Afterwards
 * it starts the given intent and finishes the current activity, or, with a null intent, spins tile
 * 1 once. The tiles list must hold at least eight views in a fixed order, since each index gets
 * its own motion.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.util.AppUtils;
import app.ads.AppHelper;

import com.mimelix.finddifferencebubble.R;

import java.util.ArrayList;

public class TransitionAnimator {
    public Activity activity;
    /**
     * Each index has its own role below, so the order of this list matters.
     */
    public ArrayList<View> tiles;

    public TransitionAnimator(Activity activity, ArrayList<View> tiles) {
        this.activity = activity;
        this.tiles = tiles;
    }

    public void exitAnimation () {
        // All eight tiles move down by the long side together over 300 ms.
        final int height = AppHelper.longSide();

        ArrayList<Animator> moves = new ArrayList<>();
        moves.add(ObjectAnimator.ofFloat(tiles.get(0), View.TRANSLATION_Y, height).setDuration(300));
        moves.add(ObjectAnimator.ofFloat(tiles.get(1), View.TRANSLATION_Y, height).setDuration(300));
        moves.add(ObjectAnimator.ofFloat(tiles.get(2), View.TRANSLATION_Y, height).setDuration(300));
        moves.add(ObjectAnimator.ofFloat(tiles.get(3), View.TRANSLATION_Y, height).setDuration(300));
        moves.add(ObjectAnimator.ofFloat(tiles.get(4), View.TRANSLATION_Y, height).setDuration(300));
        moves.add(ObjectAnimator.ofFloat(tiles.get(5), View.TRANSLATION_Y, height).setDuration(300));
        moves.add(ObjectAnimator.ofFloat(tiles.get(6), View.TRANSLATION_Y, height).setDuration(300));
        moves.add(ObjectAnimator.ofFloat(tiles.get(7), View.TRANSLATION_Y, height).setDuration(300));

        AnimatorSet transition = new AnimatorSet();
        transition.playTogether(moves);

        transition.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // finishAffinity runs only after the tiles have moved, closing this activity and
                // those below it in the same task.
                activity.finishAffinity();

            }
        });

        transition.start();

    }

    public void playTransition (boolean open, final Intent intent)
    {

        // Each pair swaps start and end by direction. With shortSide 500 and open, tiles 5 and 7
        // travel from -1000 to 0 and tile 6 from 1000 to 0.
        int distance = (open) ? AppHelper.shortSide() : 0;
        int cornerDistance = (open) ? 0 : AppHelper.shortSide();
        int hDistanceForward = (open) ? -(AppHelper.shortSide()*2) : 0;
        int hDistanceBack = (open) ? 0 : -(AppHelper.shortSide()*2);
        int vDistanceForward = (open) ? AppHelper.shortSide()*2 : 0;
        int vDistanceBack = (open) ? 0 : AppHelper.shortSide()*2;
        // Tile 0 takes 800 ms when opening and 150 ms otherwise; tiles 1 to 4 always take 150 ms
        // each.
        long frontTime = open ? 800 : 150;

        // Zero-duration animators jump tiles 0 to 4 to their start offsets at once, so tiles that
        // wait their turn in the sequence are already away from their final spot.
        if (open) {
            ObjectAnimator top = ObjectAnimator.ofFloat(tiles.get(0), View.TRANSLATION_X, -distance);
            top.setDuration(0);
            top.start();
            ObjectAnimator second = ObjectAnimator.ofFloat(tiles.get(1), View.TRANSLATION_X, distance);
            second.setDuration(0);
            second.start();
            ObjectAnimator third = ObjectAnimator.ofFloat(tiles.get(2), View.TRANSLATION_X, distance);
            third.setDuration(0);
            third.start();
            ObjectAnimator fourth = ObjectAnimator.ofFloat(tiles.get(3), View.TRANSLATION_X, distance);
            fourth.setDuration(0);
            fourth.start();
            ObjectAnimator fifth = ObjectAnimator.ofFloat(tiles.get(4), View.TRANSLATION_X, distance);
            fifth.setDuration(0);
            fifth.start();
        }

        // Tile 0 moves on the left side and tiles 1 to 4 on the right; with shortSide 500 and
        // open, tile 0 goes from -500 to 0 and the others from 500 to 0.
        ObjectAnimator top = ObjectAnimator.ofFloat(tiles.get(0), View.TRANSLATION_X, -distance, -cornerDistance);
        top.setDuration(frontTime);
        ObjectAnimator second = ObjectAnimator.ofFloat(tiles.get(1), View.TRANSLATION_X, distance, cornerDistance);
        second.setDuration(150);
        ObjectAnimator third = ObjectAnimator.ofFloat(tiles.get(2), View.TRANSLATION_X, distance, cornerDistance);
        third.setDuration(150);
        ObjectAnimator fourth = ObjectAnimator.ofFloat(tiles.get(3), View.TRANSLATION_X, distance, cornerDistance);
        fourth.setDuration(150);
        ObjectAnimator fifth = ObjectAnimator.ofFloat(tiles.get(4), View.TRANSLATION_X, distance, cornerDistance);
        fifth.setDuration(150);

        ArrayList<Animator> transitions = new ArrayList<>();
        transitions.add(ObjectAnimator.ofFloat(tiles.get(5), View.TRANSLATION_X, hDistanceForward, hDistanceBack).setDuration((open) ? 900 : 500));

        if (open)
        {
            transitions.add(ObjectAnimator.ofFloat(tiles.get(6), View.TRANSLATION_X, vDistanceForward, vDistanceBack).setDuration(900));
        }
        else
        {
            // When closing, tile 6 doubles in size and turns a full circle in a random direction
            // instead of sliding.
            transitions.add(ObjectAnimator.ofFloat(tiles.get(6), View.SCALE_X, 1, 2).setDuration(500));
            transitions.add(ObjectAnimator.ofFloat(tiles.get(6), View.SCALE_Y, 1, 2).setDuration(500));
            transitions.add(ObjectAnimator.ofFloat(tiles.get(6), View.ROTATION, 0, AppUtils.randomBoolean() ? -360 : 360).setDuration(500));
        }

        transitions.add(ObjectAnimator.ofFloat(tiles.get(7), View.TRANSLATION_X, hDistanceForward, hDistanceBack).setDuration((open) ? 800 : 400));

        AnimatorSet transition = new AnimatorSet();
        // Tiles 0 to 4 play one after another while the transitions list starts with the set; when
        // opening, the chain takes 800 + 4 × 150 = 1400 ms and outlasts the 900 ms tiles.
        transition.playSequentially(top, second, third, fourth, fifth);
        transition.playTogether(transitions);

        transition.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // With an intent, tile 6 is hidden and a sound plays before the next activity
                // starts, and the current one is finished so Back does not return to it.
                if (intent != null)
                {
                    tiles.get(6).setVisibility(View.GONE);
                    AppHelper.playEffect(activity, R.raw.sound_back_a);
                    activity.startActivity(intent);
                    activity.finish();
                }
                else
                {
                    // Without an intent the screen stays, and tile 1 turns once anticlockwise over
                    // 500 ms.
                    ObjectAnimator gear = ObjectAnimator.ofFloat(tiles.get(1), View.ROTATION, 0, -360);
                    gear.setDuration(500);
                    gear.start();
                }


            }
        });

        transition.start();
    }


}
