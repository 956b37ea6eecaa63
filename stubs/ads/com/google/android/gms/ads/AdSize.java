// Stand-in for part of the Google Mobile Ads SDK, which no registry here serves (README: stubs/).
package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the SDK's ad size (not served): an adaptive banner as wide as asked, 50 dp high. */
public class AdSize {

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
