/*
 * Stand-in for the Audience Network SDK's Ad: what a banner and an interstitial have in common,
 * and what the listeners are handed back.
 */
package com.facebook.ads;

public interface Ad {

    void loadAd();

    void destroy();
}
