// Stand-in for part of the Google Mobile Ads SDK, which no registry here serves (README: stubs/).
package c.b.b.a.a;

/** Stand-in for the Google Mobile Ads SDK's load error (not served), with its message in b. */
public class m extends a_2 {

    public final String b;

    public m(String b) {
        this.b = b;
    }
}
