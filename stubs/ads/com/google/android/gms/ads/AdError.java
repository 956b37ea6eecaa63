// Stand-in for part of the Google Mobile Ads SDK, which no registry here serves (README: stubs/).
package com.google.android.gms.ads;

/** Stand-in for the SDK's ad error (not served): a failure with its message. */
public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
