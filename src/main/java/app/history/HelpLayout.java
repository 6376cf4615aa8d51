package app.history;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.mimelix.finddifferencebubble.R;

import app.ads.AdContainer;
import app.ads.AdContainerView;
import app.ads.AppHelper;
import app.ui.BubbleButton;

/**
 * Full-screen WebView that displays a bundled HTML page,
 * with a BubbleButton in the top corner and a bottom ad banner.
 */
@SuppressWarnings("deprecation")
public class HelpLayout extends RelativeLayout {

    public AdContainerView bottomAd;
    public AdContainer altAd;
    public BubbleButton backButton;

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Store the new screen size in AppHelper
        // These values are stored before rebuildAd() so that the new banner is built from the
        // updated dimensions.
        AppHelper.screenWidth = getResources().getDisplayMetrics().widthPixels;
        AppHelper.screenHeight = getResources().getDisplayMetrics().heightPixels;

        // Remove old ad and load a new one with the new dimensions
        rebuildAd();
    }

    public HelpLayout(Context context) {
        super(context);

        setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.WHITE);

        WebView webView = new WebView(context);
        webView.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Loads a page bundled in the app's assets folder, not a network page.
        webView.loadUrl("file:///android_asset/android/index.html");
        addView(webView);

        // The button size and margin come from AppHelper.shortSide(). For example, 1080 gives a
        // 135px button with 36px margins.
        int pad = AppHelper.shortSide() / 30;
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
                AppHelper.shortSide() / 8, AppHelper.shortSide() / 8);
        // -1 is RelativeLayout.TRUE. This pins the button to the end edge, over the WebView.
        backParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
        backParams.setMargins(pad, pad, pad, pad);

        backButton = new BubbleButton(context);
        backButton.setImageButton(R.drawable.button_x);
        backButton.setLayoutParams(backParams);
        // The button is added after the WebView, so it is drawn on top of it.
        addView(backButton);

        // This must run after the WebView is added, so the banner lies over the page at the
        // bottom.
        rebuildAd();
    }

    /** Removes any existing ad view and inserts a fresh one sized to current screen metrics. */
    public final void rebuildAd() {
        RelativeLayout adView;
        RelativeLayout.LayoutParams adParams;

        // Only the field for the chosen ad type is removed and replaced. The container that was
        // built gets stored so that the next call can find and remove it.
        if (AppHelper.shouldShowAds(getContext())) {
            if (bottomAd != null) removeView(bottomAd);
            bottomAd = new AdContainerView(getContext());
            bottomAd.loadBanner();
            adParams = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // -1 is RelativeLayout.TRUE. This anchors the banner to the bottom edge.
            adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            adView = bottomAd;
        } else {
            if (altAd != null) removeView(altAd);
            altAd = new AdContainer(getContext());
            altAd.loadBannerAd();
            adParams = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            adView = altAd;
        }
        addView(adView, adParams);
    }

    public BubbleButton getmBack() { return backButton; }
}
