// Stand-in for part of the Google Mobile Ads SDK, which no registry here serves (README: stubs/).
package c.b.b.a.a.z;

import c.b.b.a.a.m;

/**
 * Stand-in for the Google Mobile Ads SDK's app-open ad load callback (not served): a() when the
 * load fails, b() with the loaded ad.
 */
public abstract class b_2 {

    public void a(m loadAdError) {
    }

    public void b(Object appOpenAd) {
    }
}
