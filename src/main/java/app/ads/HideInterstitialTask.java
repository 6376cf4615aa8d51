/*
 * Runs 1.5 seconds after the interstitial is dismissed. It removes the placeholder and resumes
 * NextLevelActivity or LostActivity the way ErrorDismissTask does.
 */
package app.ads;

import com.mimelix.finddifferencebubble.LostActivity;
import com.mimelix.finddifferencebubble.NextLevelActivity;

public class HideInterstitialTask implements Runnable {
    public final InterstitialListener listener;

    public HideInterstitialTask(InterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.layout.removeView(listener.container.placeholder);
        if (listener.container.getContext() instanceof NextLevelActivity)
            ((NextLevelActivity) listener.container.getContext()).setupLevelScreen();
        else if (listener.container.getContext() instanceof LostActivity)
            ((LostActivity) listener.container.getContext()).playEntranceAnimation();
        // The dismissed ad is released last, after the screen has resumed.
        listener.container.interstitial.destroy();
    }
}
