/*
 * Click handler for the settings screen that prepares an explicit intent for AppWallpaperActivity
 * and lets WallpaperResources.shouldShowAd choose how it is launched.
 */
package app.wallpaper.settings;

import android.content.Intent;
import android.view.View;

import app.ads.AppContext;

import app.wallpaper.ui.WallpaperResources;

import com.tormerix.got7livewallpaper.AppWallpaperActivity;
import com.tormerix.got7livewallpaper.MainSettingActivity;

/**
 * Opens AppWallpaperActivity, directly or through AppContext.startAdFlow.
 */
public class AppWallClickListener implements View.OnClickListener{


    public final MainSettingActivity mainActivity;

    public AppWallClickListener(final MainSettingActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(final View v) {
        final Intent i = new Intent(mainActivity, AppWallpaperActivity.class);

        // The ad check is made again on every click rather than stored here; in the ad branch this
        // class never starts the intent itself, only hands it over.
        if (WallpaperResources.shouldShowAd()) {
            AppContext.startAdFlow(mainActivity, i);
        } else {
            mainActivity.startActivity(i);
        }
    }
}
