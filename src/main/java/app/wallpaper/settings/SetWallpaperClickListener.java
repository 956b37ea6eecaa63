/*
 * Click handler that opens SetWallpaperActivity from the settings screen, always directly through
 * an explicit intent, with no ad step or extras involved.
 */
package app.wallpaper.settings;

import android.content.Intent;
import android.view.View;

import com.tormerix.got7livewallpaper.MainSettingActivity;
import com.tormerix.got7livewallpaper.SetWallpaperActivity;

public class SetWallpaperClickListener implements View.OnClickListener{


    public final MainSettingActivity mainActivity;

    public SetWallpaperClickListener(final MainSettingActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(final View v) {
        final Intent i = new Intent(mainActivity, SetWallpaperActivity.class);
        mainActivity.startActivity(i);
    }
}
