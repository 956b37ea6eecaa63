package app.wallpaper.ui;

import android.util.Log;

import c.b.b.a.a.a_2;
import c.b.b.a.a.l;

import app.ads.AppContext;

/**
 * Shows the pending intent once the app-open ad ends, whether it was dismissed or failed to show,
 * so the user always reaches the target screen.
 */
public class IntentAdCallback extends l {

	public final IntentAdLoadCallback loadCallback;

	public IntentAdCallback(IntentAdLoadCallback loadCallback) {
		this.loadCallback = loadCallback;
	}

	@Override
	public void a() {
		AppContext.finishAdFlow();
		AppContext.currentActivity.startActivity(loadCallback.intent);
		Log.d("AD_TAG", "The ad was dismissed.");
	}

	@Override
	public void b(a_2 adError) {
		Log.d("AD_TAG", "The ad failed to show.");
		AppContext.finishAdFlow();
		AppContext.currentActivity.startActivity(loadCallback.intent);
	}

	@Override
	public void c() {
		// Cleared on show so the same loaded ad is never shown twice.
		AppContext.appOpenAd = null;
		Log.d("AD_TAG", "The ad was shown.");
	}
}
