package app.ads;

import android.os.Handler;
import android.widget.RelativeLayout;

import app.storage.GameStorage;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Drives the interstitial lifecycle for one AdContainer and the layout that holds its placeholder.
 */
public class InterstitialListener implements InterstitialAdListener {
    public final AdContainer container;
    public final RelativeLayout layout;

    public InterstitialListener(AdContainer container, RelativeLayout layout) {
        this.container = container;
        this.layout = layout;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Interstitial dismissed callback
        container.placeholder.show();
        // Placeholder stays up for 1.5 s after dismissal before HideInterstitialTask tears it down
        // and continues the screen.
        new Handler().postDelayed(new HideInterstitialTask(this), 1500);
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // Ad error callback
        container.interstitial.destroy();
        // When the remote flag is off, the placeholder is removed and AdContainerView takes over
        // the layout; otherwise the error is covered the same way as a dismissal.
        if (!AppHelper.shouldShowAds(container.getContext())) {
            layout.removeView(container.placeholder);
            new AdContainerView(container.getContext()).loadInterstitial(layout);
        } else {
            container.placeholder.show();
            new Handler().postDelayed(new ErrorDismissTask(this), 1500);
        }

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Interstitial ad is loaded and ready to be displayed
        container.interstitial.show();
        // Resets the stored ads-show value to 0 only once an ad has actually loaded and been
        // shown.
        GameStorage.setAdsShow(container.getContext(), 0);
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Ad clicked callback
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Ad impression logged callback
    }
}
