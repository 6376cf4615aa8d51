/*
 * Stand-in for the AdMob SDK's AdRequest and its Builder: the ticket handed to a load. It carries
 * nothing here, since no ad server is reached; ERROR_CODE_NO_FILL is the code a failed load reports.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
