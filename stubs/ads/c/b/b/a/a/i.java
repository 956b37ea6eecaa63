// Stand-in for part of the Google Mobile Ads SDK, which no registry here serves (README: stubs/).
package c.b.b.a.a;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads SDK's banner view (not served): it takes the size that it is
 * given and stays blank, since no ad service is reached.
 */
public class i extends View {

    public String adUnitId;
    public g adSize;

    public i(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(g adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    /** Loads an ad for the request: there is none to serve. */
    public void a(f request) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(adSize == null ? 0 : (int) (adSize.width * density),
                adSize == null ? 0 : (int) (adSize.height * density));
    }
}
