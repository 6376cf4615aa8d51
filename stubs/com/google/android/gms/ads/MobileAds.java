/*
 * Stand-in for the AdMob SDK's MobileAds entry point. Ad services are not rebuilt here: there is
 * no ad server to reach, so initializing only records the application id the game passes.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private static String applicationId;

    private MobileAds() {
    }

    public static void initialize(Context context, String appId) {
        applicationId = appId;
    }
}
