/*
 * Reacts to the interstitial requested by AdContainerView by showing the ad once it has loaded.
 * After the ad closes, or fails while shouldShowAds is false, it shows the placeholder and after
 * 1.5 seconds posts a runnable that removes the placeholder and moves the activity on.
 */
package app.ads;

import android.os.Handler;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;

import app.storage.GameStorage;

public class AdMobInterstitialListener extends AdListener {
    public final AdContainerView container;
    public final RelativeLayout  layout;

    public AdMobInterstitialListener(AdContainerView container, RelativeLayout layout) {
        this.container = container;
        this.layout    = layout;
    }

    @Override
    public void onAdLoaded() {
        if (container.interstitialAd.isLoaded()) {
            container.interstitialAd.show();
            // The stored ads-show value is set back to 0 whenever an interstitial is actually
            // displayed.
            GameStorage.setAdsShow(container.getContext(), 0);
        }
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        container.interstitialAd = null;
        // When shouldShowAds holds, the placeholder is removed at once and AdContainer takes over
        // the interstitial instead of the delayed exit.
        if (AppHelper.shouldShowAds(container.getContext())) {
            layout.removeView(container.placeholderView);
            new AdContainer(container.getContext()).showInterstitialAd(this.layout);
        } else {
            container.placeholderView.show();
            new Handler().postDelayed(new ExitAfterAdFailed(this), 1500);
        }
    }

    @Override
    public void onAdClosed() {
        container.interstitialAd = null;
        container.placeholderView.show();
        new Handler().postDelayed(new ExitAfterAdClosed(this), 1500);
    }

    @Override
    public void onAdClicked() {
    }
}
