/*
 * Stand-in for the Audience Network SDK's AdError: the code and message a failed load reports.
 * With no ad server here, every load fails with NO_FILL.
 */
package com.facebook.ads;

public final class AdError {

    public static final AdError NO_FILL = new AdError(1001, "No fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
