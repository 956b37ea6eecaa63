package app.ads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.wallpaper.ui.IntentAdLoadCallback;

/**
 * The app's settings in the default shared preferences, and the app-open ad flow that shows an ad
 * on the current activity before the screen that it was asked to open.
 */
public class AppContext {

	public static Activity currentActivity;
	public static AppOpenAd appOpenAd;
	public static ProgressDialog waitDialog;

	public static void putString(Context context, String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
	}

	public static String getString(Context context, String key, String defaultValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
	}

	public static boolean getBoolean(Context context, String key, boolean defaultValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
	}

	/**
	 * Shows a wait dialog on the activity and loads an app-open ad; the load callback shows the ad
	 * and starts the intent once it ends, or at once when the load fails.
	 */
	public static void startAdFlow(Activity activity, Intent intent) {
		currentActivity = activity;
		waitDialog = new ProgressDialog(activity);
		waitDialog.setMessage("Please wait...");
		waitDialog.setCancelable(false);
		waitDialog.show();
		AppOpenAd.load(activity, new AdRequest.Builder().build(), new IntentAdLoadCallback(intent));
	}

	public static void finishAdFlow() {
		if (waitDialog != null && waitDialog.isShowing()) {
			waitDialog.dismiss();
		}
		waitDialog = null;
	}
}
