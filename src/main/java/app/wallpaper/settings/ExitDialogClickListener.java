/*
 * Handles the two buttons of MainSettingActivity's exit dialog, telling them apart by view id; any
 * other id does nothing.
 */
package app.wallpaper.settings;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tormerix.got7livewallpaper.MainSettingActivity;
import com.tormerix.got7livewallpaper.R;

public class ExitDialogClickListener implements View.OnClickListener {

    public final MainSettingActivity mainActivity;

    public ExitDialogClickListener(final MainSettingActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            // Dismissing before finish closes the dialog while its activity is still alive.
            case R.id.cadbtnYes:
                mainActivity.exitDialog.dismiss();
                mainActivity.finish();
                break;

            // Here the dialog is closed but the activity stays; the app's Play Store page is
            // opened over https, built from the runtime package name.
            case R.id.cadbtnNo:
                mainActivity.exitDialog.dismiss();
                final String appPackageName = mainActivity.getPackageName();
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                mainActivity.startActivity(intent);
                break;
        }
    }
}
