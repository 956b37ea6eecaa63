package app.wallpaper.ui;

import android.content.Intent;
import android.util.Log;

import c.b.b.a.a.m;
import c.b.b.a.a.z.a_2;
import c.b.b.a.a.z.b_2;

import app.ads.AppContext;

/**
 * Loads an app-open ad before launching an intent; on load failure the intent starts at once.
 */
public class IntentAdLoadCallback extends b_2 {

	public final Intent intent;

	public IntentAdLoadCallback(Intent intent) {
		this.intent = intent;
	}

	@Override
	public void a(m loadAdError) {
		Log.i("AD_TAG", loadAdError.b);
		AppContext.appOpenAd = null;
		AppContext.finishAdFlow();
		AppContext.currentActivity.startActivity(intent);
	}

	@Override
	public void b(Object appOpenAd) {
		// Callback is attached after show is called on the ad; both use the activity current at
		// load time.
		AppContext.appOpenAd = (a_2) appOpenAd;
		AppContext.appOpenAd.d(AppContext.currentActivity);
		AppContext.appOpenAd.b(new IntentAdCallback(this));
		Log.i("AD_TAG", "onAdLoaded");
	}
}
