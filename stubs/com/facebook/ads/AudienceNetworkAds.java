/*
 * Stand-in for the Audience Network SDK's AudienceNetworkAds entry point. Ad services are not
 * rebuilt here: there is no ad server to reach, so initializing only marks the SDK as started.
 */
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {

    private static boolean initialized;

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }
}
