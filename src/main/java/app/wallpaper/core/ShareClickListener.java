/*
 * Shares this app's store link as plain text through the system chooser when a view is clicked.
 */
package app.wallpaper.core;

import android.content.Intent;
import android.view.View;

import com.tormerix.got7livewallpaper.MainSettingActivity;

/**
 * Shares this app's store link, built from the running package name, through a chooser.
 */
public class ShareClickListener implements View.OnClickListener {

    public final MainSettingActivity mainActivity;

    public ShareClickListener(final MainSettingActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(final View v) {
        final String appPackageName = mainActivity.getPackageName();
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // For a package named com.example.app the shared text ends in id=com.example.app.
        intent.putExtra(Intent.EXTRA_TEXT, "Try this live wallpaper: https://play.google.com/store/apps/details?id=" + appPackageName);
        mainActivity.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
