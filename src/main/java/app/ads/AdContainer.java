/*
 * Shows Facebook ads for NextLevelActivity and LostActivity. loadBannerAd picks a banner height
 * from the screen size class and adds the banner at once. If the banner fails to load and
 * AppHelper.shouldShowAds returns false, it swaps in an AdContainerView. showInterstitialAd puts
 * an AdPlaceholderView into the caller's layout and hands control to InterstitialListener, whose
 * delayed tasks remove the placeholder and resume the host activity; without network it resumes
 * the activity straight away. The interstitial and placeholder fields are read by those listener
 * classes, so showInterstitialAd must set them before any callback arrives.
 */
package app.ads;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.widget.RelativeLayout;

import app.history.AdPlaceholderView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.mimelix.finddifferencebubble.LostActivity;
import com.mimelix.finddifferencebubble.NextLevelActivity;
import com.mimelix.finddifferencebubble.R;

public class AdContainer extends RelativeLayout {

    /**
     * Set by showInterstitialAd; InterstitialListener shows it on load and destroys it on error,
     * and HideInterstitialTask destroys it after dismissal.
     */
    public InterstitialAd interstitial;
    public AdView banner;
    /**
     * Added to the caller's layout while the interstitial loads; ErrorDismissTask,
     * HideInterstitialTask or the listener's error path later removes it from that same layout.
     */
    public AdPlaceholderView placeholder;

    public AdContainer(Context context) {
        super(context);
        setGravity(Gravity.CENTER_HORIZONTAL);

    }

    public void loadBannerAd() {
        AdSize adSize;

        int screenLayout = getContext().getResources().getConfiguration().screenLayout;
        // Masking keeps only the size-class bits of screenLayout, so the switch compares against
        // the SCREENLAYOUT_SIZE constants and not the other packed flags.
        screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;

        switch (screenLayout) {
            case Configuration.SCREENLAYOUT_SIZE_UNDEFINED:
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                adSize = AdSize.BANNER_HEIGHT_50;
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                adSize = AdSize.BANNER_HEIGHT_50;
                break;
            // Large, extra-large and any other size class get the 90-high banner; undefined, small
            // and normal all get 50.
            default:
                adSize = AdSize.BANNER_HEIGHT_90;
                break;
        }

        String id = getContext().getResources().getString(R.string.Face_Banner);
        // With no network no AdView is created, so banner stays null and nothing is added to the
        // container.
        if (AppHelper.isNetworkAvailable(getContext()))
        {
            banner = new AdView(getContext(), id, adSize);

            AdListener adListener = new AdListener() {

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError error) {
                    // Ad error callback

                    if (!AppHelper.shouldShowAds(getContext())) {
                        // On a load error, when ads are not to be shown, the failed banner is
                        // destroyed and an AdContainerView banner takes its place; otherwise the
                        // failed view is left where it is.
                        banner.destroy();
                        removeView(banner);
                        AdContainerView adContainerView = new AdContainerView(getContext());
                        adContainerView.loadBanner();
                        addView(adContainerView);
                    }

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };
            //publish the ad
            banner.setAdListener(adListener);
            banner.loadAd();
            // The view is added right away, before the ad has finished loading.
            addView(banner);
        }
    }

    public void showInterstitialAd(final RelativeLayout layout) {


        if (AppHelper.isNetworkAvailable(getContext())) {
            placeholder = new AdPlaceholderView(getContext());
            layout.addView(placeholder);
            interstitial = new InterstitialAd(getContext(), getContext().getResources().getString(R.string.Face_Interstitial));
            interstitial.setAdListener(new InterstitialListener(this, layout));
            interstitial.loadAd();
        } else
        {
            // Without network the ad step is skipped: NextLevelActivity sets up its level screen
            // and LostActivity plays its entrance animation, and any other context does nothing.
            if (getContext() instanceof NextLevelActivity) ((NextLevelActivity)getContext()).setupLevelScreen();
            else if (getContext() instanceof LostActivity) ((LostActivity)getContext()).playEntranceAnimation();
        }

    }



}
