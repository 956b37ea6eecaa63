/*
 * Starts the system's live-wallpaper chooser and finishes at once.
 */
package com.tormerix.got7livewallpaper;

import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opens the system's live-wallpaper chooser and closes.
 */
public class SetWallpaperActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
        // Finishing here keeps this empty activity out of the back stack behind the chooser.
        finish();
    }
}
