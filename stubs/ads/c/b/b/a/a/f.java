// Stand-in for part of the Google Mobile Ads SDK, which no registry here serves (README: stubs/).
package c.b.b.a.a;

/**
 * Stand-in for the Google Mobile Ads SDK's ad request (not served): a request that carries
 * nothing, built from its builder a_2.
 */
public class f {

    public f(a_2 builder) {
    }

    /** The request's builder. */
    public static class a_2 {
    }
}
