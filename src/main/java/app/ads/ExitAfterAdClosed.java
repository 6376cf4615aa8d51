/*
 * Posted by AdMobInterstitialListener 1.5 seconds after an interstitial closes. It takes the
 * placeholder out of the listener's layout and then resumes the host activity, either by setting
 * up the next level or by playing the lost screen's entrance animation.
 */
package app.ads;

import com.mimelix.finddifferencebubble.LostActivity;
import com.mimelix.finddifferencebubble.NextLevelActivity;

public class ExitAfterAdClosed implements Runnable {

    public final AdMobInterstitialListener listener;

    public ExitAfterAdClosed(AdMobInterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.layout.removeView(this.listener.container.placeholderView);
        if (this.listener.container.getContext() instanceof NextLevelActivity) {
            ((NextLevelActivity) this.listener.container.getContext()).setupLevelScreen();
        } else if (listener.container.getContext() instanceof LostActivity) {
            ((LostActivity) this.listener.container.getContext()).playEntranceAnimation();
        }
    }
}
