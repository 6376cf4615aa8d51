/*
 * Stand-in for the AdMob SDK's internal logging helper zzayu, of which the game calls only
 * zzc(String, Throwable) (AppUtils.newRemoteException): it writes the message and its cause to
 * the error log.
 */
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class zzayu {

    private static final String TAG = "Ads";

    private zzayu() {
    }

    public static void zzc(String message, Throwable cause) {
        Log.e(TAG, message, cause);
    }
}
