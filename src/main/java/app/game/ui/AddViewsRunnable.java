package app.game.ui;

import app.ui.StarBurstView;

import com.mimelix.finddifferencebubble.NextLevelActivity;

/**
 * Adds starBurstCount StarBurstViews, and posts each add to the UI thread so it can
 * run from a worker thread.
 */
public class AddViewsRunnable implements Runnable {

    public final NextLevelActivity activity;

    public AddViewsRunnable(NextLevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for (int i = 0; i < activity.starBurstCount; i++) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The application context is passed, so the views do not hold the activity
                    // context.
                    activity.mWinLevelView.addView(new StarBurstView(activity.getApplicationContext()));
                }
            });
        }
    }
}
