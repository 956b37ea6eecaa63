/*
 * Loads an app-open ad before launching a held intent. On success the ad is stored in AppContext
 * and shown; on failure the flow ends and the intent starts at once.
 */
package app.wallpaper.ui;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.ads.AppContext;

public class IntentAdLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {

	public final Intent intent;

	public IntentAdLoadCallback(Intent intent) {
		this.intent = intent;
	}

	@Override
	public void onAdFailedToLoad(LoadAdError loadAdError) {
		Log.i("AD_TAG", loadAdError.getMessage());
		AppContext.appOpenAd = null;
		AppContext.finishAdFlow();
		AppContext.currentActivity.startActivity(intent);
	}

	@Override
	public void onAdLoaded(AppOpenAd appOpenAd) {
		AppContext.appOpenAd = appOpenAd;
		AppContext.appOpenAd.show(AppContext.currentActivity);
		// The callback set here receives this load callback, so dismissal can launch the same
		// intent.
		AppContext.appOpenAd.setFullScreenContentCallback(new IntentAdCallback(this));
		Log.i("AD_TAG", "onAdLoaded");
	}
}
