package app.wallpaper.settings;

import c.a.b.q;

import com.tormerix.got7livewallpaper.MainSettingActivity;

import org.json.JSONObject;

/**
 * Implements q.b_2 for JSONObject, and only keeps the activity.
 */
public class JsonResponseListener implements q.b_2<JSONObject> {

    public final MainSettingActivity mainActivity;

    public JsonResponseListener(final MainSettingActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
}
