/*
 * Click handler that opens a fixed web address through an implicit ACTION_VIEW intent, so the
 * system chooses which installed app, normally a browser, shows it.
 */
package app.wallpaper.settings;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tormerix.got7livewallpaper.MainSettingActivity;

public class WebsiteClickListener implements View.OnClickListener{


    public final MainSettingActivity mainActivity;

    public WebsiteClickListener(final MainSettingActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(final View v) {
        final Uri uri = Uri.parse("https://developer.example/home");
        Intent i = new Intent("android.intent.action.VIEW", uri);
        mainActivity.startActivity(i);
    }
}
