/*
 * Main settings screen of the live wallpaper app. When the network is available, onCreate sends
 * one GET for a JSON object through the shared AppController queue. JsonResponseListener receives
 * the parsed result and SettingsLoadListener receives any error, each built with this activity.
 * onBackPressed builds an exit dialog whose list is filled from exitData when it is set. A banner
 * ad is added only when a resource flag allows it, and every button is wired to a listener class
 * that gets this activity.
 */
package com.tormerix.got7livewallpaper;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import app.wallpaper.core.ShareClickListener;
import app.wallpaper.settings.AnimationClickListener;
import app.wallpaper.settings.AppWallClickListener;
import app.wallpaper.settings.ExitDialogClickListener;
import app.wallpaper.settings.JsonResponseListener;
import app.wallpaper.settings.PhotoWallClickListener;
import app.wallpaper.settings.RateAppClickListener;
import app.wallpaper.settings.SetWallpaperClickListener;
import app.wallpaper.settings.SettingsLoadListener;
import app.wallpaper.settings.TormeRixClickListener;
import app.wallpaper.settings.WebsiteClickListener;
import app.wallpaper.ui.ExitAdAdapter;
import app.wallpaper.ui.WallpaperResources;

import com.tormerix.got7livewallpaper.util.AppController;
import com.tormerix.got7livewallpaper.util.ScrollableGridView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainSettingActivity extends AppCompatActivity
{
	public TextView rateAppButton;
	public TextView shareButton;
	public TextView privacyPolicyButton;
	public ScrollableGridView homeGrid;
	public TextView themes;
	public TextView appWallpaper;
	public TextView myWallpaper;
	public TextView kpopWallpaper;
	public TextView wallpaperPreview;
	public RelativeLayout adContainer;
	public AdView adView;
	public Dialog exitDialog;
	/**
	 * Stays null until code outside this class assigns it. onBackPressed reads only the first
	 * element's "data_exit" string.
	 */
	public JSONArray exitData = null;

	@Override
	public void onBackPressed() {
		// A new dialog is built on every back press; the activity is not finished here,
		// ExitDialogClickListener handles the yes and no buttons.
		exitDialog = new Dialog(this, R.style.Dialog_No_Border);
		exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View v = LayoutInflater.from(this).inflate(R.layout.dialog_exit, null);

		TextView yesbutton = (TextView)v.findViewById(R.id.cadbtnYes);
		TextView nobutton = (TextView)v.findViewById(R.id.cadbtnNo);
		ListView listBody = (ListView)v.findViewById(R.id.listExitApp);

		if (exitData != null) {
			try {
				// If the array is empty or the key is missing, this throws JSONException. The
				// catch below prints it, and the dialog still opens with an empty list.
				String string = exitData.getJSONObject(0).getString("data_exit");
				// An empty string leaves the list without an adapter. A value such as "a\nb"
				// becomes two rows, "a" and "b", in ExitAdAdapter.
				if (!string.equals("")) {
					String tempStr[] = string.split("\n");
					ExitAdAdapter adp = new ExitAdAdapter(this, tempStr);
					listBody.setAdapter(adp);
				}

			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		// One listener instance serves both buttons.
		ExitDialogClickListener buttonclickListener = new ExitDialogClickListener(this);
        yesbutton.setOnClickListener(buttonclickListener);
        nobutton.setOnClickListener(buttonclickListener);
        // The content view is set after the listeners are attached and before show, so the dialog
        // opens with working buttons.
        exitDialog.setContentView(v);
        exitDialog.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The window feature has to be requested before setContentView; requesting it afterwards
		// makes Android throw.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.mainsettingscreen);

		if (WallpaperResources.isNetworkAvailable()) {
			String url= "http://wallpapers.example/www/voodoo/get_prowalls_allLWP.php";

			// Method 0 is a GET with no request body. The fourth argument handles the parsed
			// response and the fifth handles errors.
			Request<JSONObject> objectRequest = new JsonObjectRequest(
					0,
					url,
					null,
					new JsonResponseListener(this),
					new SettingsLoadListener(this)
			);

			AppController controller = AppController.getInstance();
			// Tag the request before adding it to the shared queue
			objectRequest.setTag(AppController.TAG);
			// Nothing is sent when there is no network, so the response listener never runs and
			// exitData keeps its value. The tag lets all requests carrying it be cancelled
			// together.
			controller.getRequestQueue().add(objectRequest);
		}

		// Any exception while building the ad is printed and swallowed, so the rest of onCreate
		// still runs. With no network the ad view is added but never loaded.
		if(getResources().getBoolean(R.bool.isAdVisible)) {
			try {

				adContainer = (RelativeLayout) findViewById(R.id.relAdView);
				adView = new AdView(this);
				adView.setAdUnitId(getString(R.string.BANNER_AD_PUB_ID));
				adContainer.addView(adView);
				if (WallpaperResources.isNetworkAvailable()) {
					loadBannerAd();
				}
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}

		}

		homeGrid = (ScrollableGridView) findViewById(R.id.lstHome);
		homeGrid.setExpanded(true);
		homeGrid.setFocusable(false);

		TextView title = (TextView) findViewById(R.id.txtActionBarTitle);

		wallpaperPreview = (TextView) findViewById(R.id.txtWallpaperPreview);
		// Each click listener is built with this activity, so it can reach the public fields and
		// methods above.
		wallpaperPreview.setOnClickListener(new SetWallpaperClickListener(this));

		kpopWallpaper = (TextView) findViewById(R.id.txtKpopWallpaper);
		kpopWallpaper.setOnClickListener(new TormeRixClickListener(this));

		appWallpaper = (TextView) findViewById(R.id.txtAppWallpaper);
		appWallpaper.setOnClickListener(new AppWallClickListener(this));

		myWallpaper = (TextView) findViewById(R.id.txtMyWallpaper);
		myWallpaper.setOnClickListener(new PhotoWallClickListener(this));

		themes = (TextView) findViewById(R.id.Theams);
		themes.setOnClickListener(new AnimationClickListener(this));

		privacyPolicyButton = (TextView) findViewById(R.id.btnPP);
		privacyPolicyButton.setOnClickListener(new WebsiteClickListener(this));

		shareButton = (TextView) findViewById(R.id.btnShare);
		shareButton.setOnClickListener(new ShareClickListener(this));

		rateAppButton = (TextView) findViewById(R.id.btnRateApp);
		rateAppButton.setOnClickListener(new RateAppClickListener(this));
	}


	/**
	 * Expects adView to be created with its unit id already set, as onCreate does before calling
	 * this.
	 */
	public final void loadBannerAd()
	{
		AdRequest adRequest = new AdRequest.Builder().build();

		// Determine the screen width to use for the ad width.
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

		// Converts pixels to density-independent units, because the adaptive size API takes the
		// width in dp. For example, 1080 px at density 2.75 gives 392.7, which is truncated to
		// 392.
		int adWidth = (int) (widthPixels / density);

		// Get the adaptive ad size for the ad view.
		AdSize adaptiveSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

		adView.setAdSize(adaptiveSize);

		adView.loadAd(adRequest);
	}
}
