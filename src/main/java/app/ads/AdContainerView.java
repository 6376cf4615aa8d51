/*
 * Hosts the game's AdMob ads inside a horizontally centred RelativeLayout. loadBanner builds an
 * AdView sized from orientation and screen class and adds it to this view; if that load fails and
 * shouldShowAds is true, the banner is replaced by an AdContainer child. loadInterstitial adds a
 * placeholder to the caller's layout, requests an interstitial and hands its events to
 * AdMobInterstitialListener, which reads this view's public interstitialAd and placeholderView
 * fields. Without a network connection neither ad is requested, and for interstitials the hosting
 * activity goes straight on to its next screen.
 */
package app.ads;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.widget.RelativeLayout;

import app.history.AdPlaceholderView;

import com.mimelix.finddifferencebubble.LostActivity;
import com.mimelix.finddifferencebubble.NextLevelActivity;
import com.mimelix.finddifferencebubble.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdContainerView extends RelativeLayout {

    /**
     * Inicializa uma ViewGroup dentro de determinada activity para carregar a propaganda.
     *
     * @param context Contexto do app.
     */
    public AdContainerView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /** Propagandas */
    public AdView        bannerAd;
    /**
     * Set by loadInterstitial and cleared to null by AdMobInterstitialListener once the ad closes
     * or fails to load.
     */
    public InterstitialAd interstitialAd;

    /**
     * Carrega uma propaganda do tipo banner.
     */
    public void loadBanner() {
        // When offline, nothing is created and this container stays empty.
        if (AppHelper.isNetworkAvailable(getContext())) {

            this.bannerAd = new AdView(getContext());
            // SMART_BANNER is used when isPortrait holds or the screen is large.
            // Otherwise the fixed BANNER size is used.
            this.bannerAd.setAdSize(AppHelper.isPortrait()
                    || ((getContext().getResources().getConfiguration().screenLayout
                    & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) ?
                    AdSize.SMART_BANNER : AdSize.BANNER);
            this.bannerAd.setAdUnitId(getContext().getResources().getString(R.string.AdMob_Banner));

            this.bannerAd.loadAd(new AdRequest.Builder().build());
            this.bannerAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // The failed AdView is destroyed and removed before the AdContainer fallback
                    // is added, so the two never sit in this view together.
                    if (AppHelper.shouldShowAds(getContext())) {
                        bannerAd.destroy();
                        removeView(bannerAd);
                        AdContainer adContainer = new AdContainer(getContext());
                        adContainer.loadBannerAd();
                        addView(adContainer);
                    }
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdClicked() {
                }
            });
            addView(bannerAd);
        }
    }

    // Vista adicionada ao layout enquanto a propaganda intersticial está em uso.
    public AdPlaceholderView placeholderView;

    /**
     * Carrega uma propaganda do tipo intersticial; sem internet, segue direto para a próxima etapa da activity.
     */
    public void loadInterstitial(RelativeLayout container) {
        if (AppHelper.isNetworkAvailable(getContext())) {

            // The placeholder goes into the caller's layout, not into this view; the listener and
            // the exit runnables later remove it from that same layout.
            this.placeholderView = new AdPlaceholderView(getContext());
            container.addView(this.placeholderView);

            this.interstitialAd = new InterstitialAd(getContext());
            this.interstitialAd.setAdUnitId(getContext().getResources().getString(R.string.AdMob_Interstitial));

            interstitialAd.loadAd(new AdRequest.Builder().build());
            this.interstitialAd.setAdListener(new AdMobInterstitialListener(this, container));
        } else {
            // Only NextLevelActivity and LostActivity are recognised; any other host context gets
            // no follow-up call.
            if (this.getContext() instanceof NextLevelActivity) {
                ((NextLevelActivity) this.getContext()).setupLevelScreen();
            } else if (this.getContext() instanceof LostActivity) {
                ((LostActivity) this.getContext()).playEntranceAnimation();
            }
        }
    }
}
