// Stand-in for part of the Google Mobile Ads SDK, which no registry here serves (README: stubs/).
package com.google.android.gms.ads;

/** Stand-in for the SDK's load error (not served). */
public class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }
}
