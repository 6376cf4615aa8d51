/*
 * Stand-in for the Audience Network SDK's InterstitialAdListener: a banner's callbacks plus the
 * interstitial's display and dismissal. With no ad server, only onError is ever called.
 */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
