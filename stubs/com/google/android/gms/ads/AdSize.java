/*
 * Stand-in for the AdMob SDK's AdSize: the banner sizes the game asks for, in dp. A width of -1
 * means the full width of the screen, a height of -2 a height picked from the screen.
 */
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
