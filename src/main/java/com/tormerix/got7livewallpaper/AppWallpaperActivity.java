/*
 * Shows a three-column grid of bundled wallpaper drawables; tapping one decodes it in a background
 * task and stores it as a Base64 PNG under "last_bitmap" through AnimationActivity.encodeBitmap,
 * then shows a toast and leaves the screen. A single non-cancelable progress dialog, shown in
 * onPreExecute and dismissed in onPostExecute, covers the work. An adaptive banner ad is added
 * when the isAdVisible resource is true.
 */
package com.tormerix.got7livewallpaper;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.ads.AppContext;
import app.wallpaper.ui.WallpaperGridAdapter;
import app.wallpaper.ui.WallpaperResources;

public class AppWallpaperActivity extends AppCompatActivity {

    public static final int DEFAULT_INDEX = 0;
    public GridView wallpaperGrid;

    public ProgressDialog progressDialog;
    public int imageHeight, imageWidth;

    public AdView adView;
    public RelativeLayout adContainer;

    /**
     * Ad width in dp is the pixel width divided by density, truncated; adView must exist first,
     * which onCreate ensures.
     */
    public final void loadAd(){
        AdRequest adRequest = new AdRequest.Builder().build();
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density  = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adView.setAdSize(adSize);

        adView.loadAd(adRequest);

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_wallpaper);
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            //Ad
            try {
                adContainer = (RelativeLayout) findViewById(R.id.relAdView);
                adView = new AdView(this);
                adView.setAdUnitId(getString(R.string.BANNER_AD_PUB_ID));
                adContainer.addView(adView);
                // Ad loading here depends on the same check as every other screen: ads on and a
                // network up.
                if (WallpaperResources.shouldShowAd()) {
                    loadAd();
                }
            } catch (Exception exc) {
                // Ad setup errors are printed and swallowed so the grid is still built.
                exc.printStackTrace();
            }
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        DisplayMetrics metrics = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);

        // Each cell is a third of the screen width minus 10 px, and 1.73 times as tall: 1080 px
        // gives 350 wide and 605.5, truncated to 605, high.
        imageWidth = metrics.widthPixels / 3 - 10;
        imageHeight = (int)((double)imageWidth * 17.3 / 10.0);

        wallpaperGrid = findViewById(R.id.gvBackground);
        WallpaperGridAdapter gridAdapter = new WallpaperGridAdapter(this, WallpaperResources.wallpaperIds, imageWidth, imageHeight);
        wallpaperGrid.setAdapter(gridAdapter);
        wallpaperGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The grid position indexes WallpaperResources.wallpaperIds, the same array
                    // the adapter was built from, so positions line up.
                    new SetWallpaperTask(position).execute();
                }catch (Exception exc){
                    exc.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * doInBackground runs off the main thread, while onPreExecute and onPostExecute run on it, so
     * the dialog is only touched from the main thread.
     */
    public class SetWallpaperTask extends AsyncTask<Void, Void, Void> {
        public int position;

        @Override
        public Void doInBackground(Void... appInfos) {
            Bitmap lastBitmap = BitmapFactory.decodeResource(getResources(), WallpaperResources.wallpaperIds[position]);
            // Storing this string is the only effect of a tap shown here.
            AppContext.putString(getApplicationContext(), "last_bitmap", AnimationActivity.encodeBitmap(lastBitmap));

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Reached only after doInBackground returns normally.
            Toast.makeText(getApplicationContext(), "Wallpaper set successfully!", Toast.LENGTH_SHORT).show();
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            // Closes this screen the same way the back button would.
            AppWallpaperActivity.this.onBackPressed();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (!progressDialog.isShowing())
                progressDialog.show();
        }

        /**
         * Keeps the tapped position for doInBackground.
         */
        public SetWallpaperTask(int position)
        {
            super();
            this.position = position;
        }
    }
}
