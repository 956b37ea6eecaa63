// Stand-in for part of the Google Mobile Ads SDK, which no registry here serves (README: stubs/).
package com.google.android.gms.ads;

/** Stand-in for the SDK's ad request (not served): a request that carries nothing. */
public class AdRequest {

    private AdRequest() {
    }

    /** The request's builder. */
    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
