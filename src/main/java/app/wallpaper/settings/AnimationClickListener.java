/*
 * Click handler for the settings screen that opens AnimationActivity: each click builds an
 * explicit intent against the held MainSettingActivity and starts it, with no extras or flags
 * added.
 */
package app.wallpaper.settings;

import android.content.Intent;
import android.view.View;

import com.tormerix.got7livewallpaper.AnimationActivity;
import com.tormerix.got7livewallpaper.MainSettingActivity;

public class AnimationClickListener implements View.OnClickListener {

    public final MainSettingActivity mainActivity;

    public AnimationClickListener(final MainSettingActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(final View v) {
        final Intent i = new Intent(mainActivity, AnimationActivity.class);
        mainActivity.startActivity(i);
    }
}
