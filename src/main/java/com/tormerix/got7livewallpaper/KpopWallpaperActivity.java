/*
 * Shows a three-column grid of bundled wallpaper images and, on a tap, stores the chosen image for
 * later use. onCreate optionally adds an adaptive banner ad, builds a non-cancelable progress
 * dialog, sizes grid cells from the screen width and sends item clicks to SetWallpaperTask. The
 * task shows the dialog, decodes the chosen resource off the main thread and saves it as Base64
 * PNG text under "last_bitmap" through AppContext.putString. It then shows a toast, dismisses the
 * dialog and leaves the screen. The dialog is created in onCreate before any click can start a
 * task that uses it.
 */
package com.tormerix.got7livewallpaper;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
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

import java.io.ByteArrayOutputStream;

public class KpopWallpaperActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;
    public AdView adView;
    public RelativeLayout adContainer;
    public ProgressDialog progressDialog;
    public GridView gridView;
    public int columnWidth;
    public int rowHeight;


    /*
     * Loading banner ad
     * */
    public final void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to density-independent width, as the adaptive size call expects; for
        // example, 1080 px at density 3.0 gives 360.
        int adWidth = (int) (widthPixels / density);
        AdSize adSize
                = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(adRequest);


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_wallpaper);

        // Ad setup runs only when isAdVisible is true; otherwise adView and adContainer stay null,
        // so loadBannerAd must not be reached in that case.
        if(getResources().getBoolean(R.bool.isAdVisible)) {
            // Any failure during ad setup is printed and skipped, so the grid below is still
            // built.
            try {
                // load ads
                adContainer = findViewById(R.id.relAdView);
                adView = new AdView(this);
                adView.setAdUnitId(
                        getString(
                                R.string.BANNER_AD_PUB_ID
                        )
                );

                // adding banner to relative layout
                adContainer.addView(adView);


                // The ad view is already in the layout at this point; when shouldShowAd is false,
                // only the load request is skipped.
                if (WallpaperResources.shouldShowAd()) {
                    loadBannerAd();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;

        final int gridViewColumnCount = 3;

        // Integer division, then 10 px are taken off; a 1080 px wide screen gives 1080/3 = 360,
        // minus 10 = 350 px per cell.
        columnWidth = (screenWidth / gridViewColumnCount) - 10; // margin actually

        // Height is 1.73 times the width, truncated to an int: 350 gives 605.5, stored as 605.
        rowHeight = (int) (columnWidth * 17.3/10);

        gridView = findViewById(R.id.gvBackground);
        WallpaperGridAdapter wallpaperGridAdapter = new WallpaperGridAdapter(this, WallpaperResources.wallpaperIds, columnWidth, rowHeight);
        gridView.setAdapter(wallpaperGridAdapter);

        // click listener attached to gridview
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // The grid position indexes WallpaperResources.wallpaperIds, the same array
                    // given to the adapter, so each cell maps to its own image; a new task is made
                    // per tap because an AsyncTask can execute only once.
                    new SetWallpaperTask(i).execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // task that manages the wallpaper setting process
    public class SetWallpaperTask extends AsyncTask<Void, Void, Void> {

        /**
         * Index into wallpaperIds, fixed when the task is built.
         */
        public int position;

        public SetWallpaperTask(int position) {
            this.position = position;
        }


        @Override
        public Void doInBackground(Void... voids) {
            // Decodes the full-size resource on the background thread, keeping this work off the
            // UI thread.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), WallpaperResources.wallpaperIds[position]);
            Context applicationContext = getApplicationContext();
            // save the selected image as a Base64-encoded PNG
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            // Flag 0 is Base64.DEFAULT, whose output includes line breaks; the stored value is
            // text, not the raw bytes.
            AppContext.putString(applicationContext, "last_bitmap", Base64.encodeToString(stream.toByteArray(), 0));
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            Toast.makeText(getApplicationContext(), "Wallpaper set successfully!", Toast.LENGTH_SHORT).show();
            // The isShowing check avoids dismissing a dialog that is not on screen.
            if(progressDialog.isShowing()) progressDialog.dismiss();
            onBackPressed();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Because the dialog cannot be cancelled, it blocks further taps until onPostExecute
            // dismisses it.
            if(!progressDialog.isShowing()) progressDialog.show();
        }
    }
}
