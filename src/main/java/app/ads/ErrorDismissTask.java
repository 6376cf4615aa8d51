/*
 * Runs when InterstitialListener posts it 1.5 seconds after an interstitial error: it removes the
 * placeholder from the listener's layout and resumes the host activity, setting up the level
 * screen in NextLevelActivity or playing the entrance animation in LostActivity.
 */
package app.ads;

import com.mimelix.finddifferencebubble.LostActivity;
import com.mimelix.finddifferencebubble.NextLevelActivity;

public class ErrorDismissTask implements Runnable {
    public final InterstitialListener listener;

    public ErrorDismissTask(InterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.layout.removeView(listener.container.placeholder);
        if (listener.container.getContext() instanceof NextLevelActivity)
            ((NextLevelActivity)listener.container.getContext()).setupLevelScreen();
        else if (listener.container.getContext() instanceof LostActivity)
            ((LostActivity)listener.container.getContext()).playEntranceAnimation();
    }
}
