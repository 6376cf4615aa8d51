/*
 * Calls NextLevelActivity.dispatchProgress with its activity and the name "ThreadOne" when run, so
 * that call can be posted to a thread.
 */
package app.game.ui;

import com.mimelix.finddifferencebubble.NextLevelActivity;

public class ThreadOneRunnable implements Runnable {

    public final NextLevelActivity activity;

    public ThreadOneRunnable(NextLevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NextLevelActivity.dispatchProgress(activity, "ThreadOne");
    }
}
