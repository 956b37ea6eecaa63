/*
 * Click handler for opening KpopWallpaperActivity that picks its launch path by comparing the
 * device clock with a fixed cut-off parsed anew on each click.
 */
package app.wallpaper.settings;

import android.content.Intent;
import android.view.View;

import app.ads.AppContext;

import com.tormerix.got7livewallpaper.KpopWallpaperActivity;
import com.tormerix.got7livewallpaper.MainSettingActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TormeRixClickListener implements View.OnClickListener {

    public final MainSettingActivity mainActivity;

    public TormeRixClickListener(final MainSettingActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(final View v) {
        final Intent i = new Intent(mainActivity, KpopWallpaperActivity.class);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date strDate = null;
        try {
            // SimpleDateFormat accepts the one-digit month against MM; the result is midnight of
            // that day in the device's default time zone.
            strDate = sdf.parse("14/8/2021");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Read from the device clock at each click, so changing the clock changes which branch
        // runs.
        Date nowDate = new Date();

        // Before the cut-off date the activity is opened directly
        if (nowDate.before(strDate)){


            mainActivity.startActivity(i);
        }else {

            // From the cut-off on, the intent is passed to AppContext.startAdFlow instead of being
            // started here.
            AppContext.startAdFlow(mainActivity, i);

        }



    }
}
