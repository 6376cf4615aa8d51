/*
 * Stand-in for the AdMob SDK's AdListener: the callbacks of a banner or interstitial, each doing
 * nothing unless a subclass overrides it. With no ad server, only onAdFailedToLoad is ever called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }
}
