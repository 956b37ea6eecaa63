/*
 * Click handler that opens this app's Play Store listing: it reads the package name at click time
 * and starts an ACTION_VIEW intent on the store's https details address.
 */
package app.wallpaper.settings;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tormerix.got7livewallpaper.MainSettingActivity;

public class RateAppClickListener implements View.OnClickListener{

    public final MainSettingActivity mainActivity;

    public RateAppClickListener(final MainSettingActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(final View v) {
        // Taken from the running activity, so the link follows whatever application id the
        // installed app has.
        final String appPackageName = mainActivity.getPackageName();
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
            mainActivity.startActivity(intent);
    }
}
