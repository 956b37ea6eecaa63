// Stand-in for part of the Google Mobile Ads SDK, which no registry here serves (README: stubs/).
package c.b.b.a.a;

/** Stand-in for the Google Mobile Ads SDK's ad error (not served). */
public class a_2 {
}
