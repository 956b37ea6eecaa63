/*
 * Handles the full-screen events of the app-open ad shown by IntentAdLoadCallback. When the ad is
 * dismissed or fails to show, it ends the ad flow and starts the waiting intent from the current
 * activity.
 */
package app.wallpaper.ui;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.ads.AppContext;

public class IntentAdCallback extends FullScreenContentCallback {

	public final IntentAdLoadCallback loadCallback;

	public IntentAdCallback(IntentAdLoadCallback loadCallback) {
		this.loadCallback = loadCallback;
	}

	@Override
	public void onAdDismissedFullScreenContent() {
		AppContext.finishAdFlow();
		AppContext.currentActivity.startActivity(loadCallback.intent);
		Log.d("AD_TAG", "The ad was dismissed.");
	}

	@Override
	public void onAdFailedToShowFullScreenContent(AdError adError) {
		Log.d("AD_TAG", "The ad failed to show.");
		AppContext.finishAdFlow();
		AppContext.currentActivity.startActivity(loadCallback.intent);
	}

	@Override
	public void onAdShowedFullScreenContent() {
		// Clears the shared ad reference as soon as the ad is on screen.
		AppContext.appOpenAd = null;
		Log.d("AD_TAG", "The ad was shown.");
	}
}
