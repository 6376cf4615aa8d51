/*
 * Stand-in for the Audience Network SDK's InterstitialAd. Ad services are not rebuilt: a load
 * never gets an ad, so the listener hears onError (no fill), posted on the main thread as the SDK
 * delivers it, and to the listener in force at delivery; a destroyed ad tells no one. Nothing is
 * ever loaded, so show() shows nothing and answers false.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd implements Ad {

    private final Context context;
    private final String placementId;
    private InterstitialAdListener adListener;
    private boolean loaded;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && adListener != null) {
                    adListener.onError(InterstitialAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    public boolean show() {
        return loaded;
    }

    @Override
    public void destroy() {
        destroyed = true;
    }
}
