package app.wallpaper.settings;

import c.a.b.q;

import com.tormerix.got7livewallpaper.MainSettingActivity;

/**
 * Implements q.a_2 with no members, and does not keep the activity.
 */
public class SettingsLoadListener implements q.a_2 {
    public SettingsLoadListener(final MainSettingActivity mainActivity) {
    }
}
