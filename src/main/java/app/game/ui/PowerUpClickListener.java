/*
 * Spends a hint: disables the help button, lowers the hint count, resets both pictures' zoom and
 * saves state. It then asks the level for a spot and scatters stars over it on one picture.
 */
package app.game.ui;

import android.view.View;

import app.ads.AppHelper;
import app.data.Spot;

import com.mimelix.finddifferencebubble.PlayGameActivity;
import com.mimelix.finddifferencebubble.R;

import java.util.Random;

public class PowerUpClickListener implements View.OnClickListener {

    public final PlayGameActivity activity;

    public PowerUpClickListener(PlayGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.helpButton.setEnabled(false);
        // A zero count is left at zero, and the rest of the hint still runs.
        if (activity.hints != 0) {
            activity.hints = activity.hints - 1;
        }
        activity.spinView(activity.helpButton);
        // Both layouts go back to scale 1, so neither picture stays zoomed when the stars appear.
        activity.zooLayoutOne.zoomTo(1, 1, 1);
        activity.zooLayoutTwo.zoomTo(1, 1, 1);
        PlayGameActivity.fadeZoomText(activity);
        activity.saveState();
        activity.lastRegion = activity.currentLevel.pickSpot(false);
        Spot mSpot = activity.lastRegion;
        AppHelper.playEffect(activity.getApplicationContext(), R.raw.wand);
        // Show the hint stars on one of the two pictures, chosen at random
        if (new Random().nextBoolean()) {
            // i runs from 1 to 9, so nine stars are spawned at the same spot.
            for (int i = 1; i < 10; i++) {
                activity.spawnStar(activity.displayOne, activity.bitmapOne, mSpot.x, mSpot.y);
            }
        } else {
            for (int i = 1; i < 10; i++) {
                activity.spawnStar(activity.displayTwo, activity.bitmapTwo, mSpot.x, mSpot.y);
            }
        }
    }
}
