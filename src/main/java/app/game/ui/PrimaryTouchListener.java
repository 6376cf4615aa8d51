/*
 * Handles taps on the first picture until every difference is found. When GameState allows
 * touching, a finger lift looks up a region in bitmapOne at the tap point. A hit records a find; a
 * miss costs a heart.
 */
package app.game.ui;

import android.view.MotionEvent;
import android.view.View;

import app.storage.GameStorage;
import app.ui.GameState;

import com.mimelix.finddifferencebubble.PlayGameActivity;

public class PrimaryTouchListener implements View.OnTouchListener {

    public final PlayGameActivity activity;

    public PrimaryTouchListener(PlayGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Once points holds totalDifferences entries, every touch is ignored, including the click.
        if (activity.points.size() != activity.totalDifferences) {
            if (event.getAction() == MotionEvent.ACTION_UP && GameState.canTouch) {
                activity.lastRegion = activity.findRegionAt(activity.bitmapOne, (int)event.getX(), (int)event.getY());
                if (activity.lastRegion != null) {
                    activity.zooLayoutOne.zoomTo(1, 1, 1);
                    activity.zooLayoutTwo.zoomTo(1, 1, 1);
                    PlayGameActivity.fadeZoomText(activity);
                    // The region's index goes into points before onRegionFound runs, so the count
                    // already includes this find.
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
                view.onTouchEvent(event);
                // Both a find and a miss clear canTouch, blocking further taps on either picture
                // until other code sets it again.
                GameState.canTouch = false;
            }
            view.performClick();
        }
        return false;
    }
}
