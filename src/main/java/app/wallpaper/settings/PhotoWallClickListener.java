/*
 * Click handler for the settings screen that prepares an explicit intent for SetPhotoWallActivity
 * and lets WallpaperResources.shouldShowAd choose how it is launched.
 */
package app.wallpaper.settings;

import android.content.Intent;
import android.view.View;

import app.ads.AppContext;

import app.wallpaper.ui.WallpaperResources;

import com.tormerix.got7livewallpaper.MainSettingActivity;
import com.tormerix.got7livewallpaper.SetPhotoWallActivity;

/**
 * Opens SetPhotoWallActivity, directly or through AppContext.startAdFlow.
 */
public class PhotoWallClickListener implements  View.OnClickListener{


    public final MainSettingActivity mainActivity;

    public PhotoWallClickListener(final MainSettingActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(final View v) {
        final Intent i = new Intent(mainActivity, SetPhotoWallActivity.class);
        // The ad check is made again on every click rather than stored here; in the ad branch this
        // class never starts the intent itself, only hands it over.
        if (WallpaperResources.shouldShowAd()) {
            AppContext.startAdFlow(mainActivity, i);
        } else {
            mainActivity.startActivity(i);
        }

    }
}
