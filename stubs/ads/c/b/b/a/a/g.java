// Stand-in for part of the Google Mobile Ads SDK, which no registry here serves (README: stubs/).
package c.b.b.a.a;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads SDK's ad size (not served): an adaptive banner as wide as
 * asked, 50 dp high.
 */
public class g {

    public final int width;
    public final int height;

    public g(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static g a(Context context, int width) {
        return new g(width, 50);
    }
}
