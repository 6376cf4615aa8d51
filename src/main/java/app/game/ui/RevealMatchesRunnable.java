/*
 * Replays saved progress. For each spot index in points, it marks that level spot found and calls
 * onRegionFound with false, setting lastRegion to each spot in turn.
 */
package app.game.ui;

import com.mimelix.finddifferencebubble.PlayGameActivity;

public class RevealMatchesRunnable implements Runnable {

    public final PlayGameActivity activity;

    public RevealMatchesRunnable(PlayGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for (int i = 0; i < activity.points.size(); i++) {
            activity.lastRegion = activity.currentLevel.spots.get(activity.points.get(i).intValue());
            activity.currentLevel.spots.get(activity.points.get(i).intValue()).found = true;
            activity.onRegionFound(activity.lastRegion, false);
        }
    }
}
