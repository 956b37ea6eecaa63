// Stand-in for part of the Google Mobile Ads SDK, which no registry here serves (README: stubs/).
package c.b.b.a.a;

/**
 * Stand-in for the Google Mobile Ads SDK's full-screen content callback (not served): a() when the
 * ad is dismissed, b() when it fails to show, c() when it is shown.
 */
public abstract class l {

    public void a() {
    }

    public void b(a_2 adError) {
    }

    public void c() {
    }
}
