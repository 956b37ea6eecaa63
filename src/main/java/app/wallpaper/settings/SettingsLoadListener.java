package app.wallpaper.settings;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.tormerix.got7livewallpaper.MainSettingActivity;

/**
 * Keeps nothing when the exit-app list can't be had, so the exit data stays null; does not keep
 * the activity.
 */
public class SettingsLoadListener implements Response.ErrorListener {
    public SettingsLoadListener(final MainSettingActivity mainActivity) {
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        error.printStackTrace();
    }
}
