// Stand-in for part of the Google Mobile Ads SDK, which no registry here serves (README: stubs/).
package c.b.b.a.a.z;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c.b.b.a.a.f;
import c.b.b.a.a.l;

/**
 * Stand-in for the Google Mobile Ads SDK's app-open ad (not served). It serves no ad: a load
 * reports loaded, and showing reports shown, then dismissed, each posted to the main looper so
 * that a callback set just after the show call still gets them.
 */
public class a_2 {

    public l callback;

    /** Loads an app-open ad for the request and hands it to the load callback. */
    public static void a(Context context, f request, final b_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadCallback.b(new a_2());
            }
        });
    }

    public void b(l callback) {
        this.callback = callback;
    }

    public void d(Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.c();
                    callback.a();
                }
            }
        });
    }
}
