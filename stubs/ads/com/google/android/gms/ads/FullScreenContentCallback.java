// Stand-in for part of the Google Mobile Ads SDK, which no registry here serves (README: stubs/).
package com.google.android.gms.ads;

/** Stand-in for the SDK's callback of a full-screen ad (not served). */
public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
