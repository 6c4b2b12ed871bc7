/*
 * Stand-in for Google Mobile Ads' AdSize (a host service that can't be had here): the size of a
 * banner in dp. FULL_WIDTH makes the banner as wide as its parent.
 */
package com.google.android.gms.ads;

public final class AdSize {

    public static final int FULL_WIDTH = -1;

    public static final AdSize BANNER = new AdSize(320, 50);
    /**
     * Fixed at 50 dp here, unlike Google's smart banner, whose height depends on the screen.
     */
    public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
