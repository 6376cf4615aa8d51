/*
 * Handles taps on the second picture the same way as the first. When GameState allows it, a finger
 * lift looks up a region in bitmapTwo. A hit records a find; a miss vibrates if that setting is
 * on, loses a heart and moves the error icons.
 */
package app.game.ui;

import android.view.MotionEvent;
import android.view.View;

import app.storage.GameStorage;
import app.ui.GameState;

import com.mimelix.finddifferencebubble.PlayGameActivity;

public class SecondaryTouchListener implements View.OnTouchListener {

    public final PlayGameActivity activity;

    public SecondaryTouchListener(PlayGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // No touch, not even the click, is handled once every difference is in points.
        if (activity.points.size() != activity.totalDifferences) {
            if (event.getAction() == MotionEvent.ACTION_UP && GameState.canTouch) {
                activity.lastRegion = activity.findRegionAt(activity.bitmapTwo, (int)event.getX(), (int)event.getY());
                if (activity.lastRegion != null) {
                    activity.zooLayoutOne.zoomTo(1, 1, 1);
                    activity.zooLayoutTwo.zoomTo(1, 1, 1);
                    PlayGameActivity.fadeZoomText(activity);
                    activity.points.add(activity.lastRegion.index);
                    activity.onRegionFound(activity.lastRegion, true);
                } else {
                    if (GameStorage.isVibrate(activity.getApplicationContext())) {
                        activity.vibrator.vibrate(100L);
                    }
                    activity.hearts--;
                    activity.animateHeartBar();
                    PlayGameActivity.moveErrorIcons(activity, (int)event.getX(), (int)event.getY());
                }
                // Both a find and a miss clear canTouch, the flag shared with the first picture's
                // listener.
                GameState.canTouch = false;
            }
            view.performClick();
        }
        return false;
    }
}
