package app.wallpaper.settings;

import com.android.volley.Response;

import com.tormerix.got7livewallpaper.MainSettingActivity;

import org.json.JSONObject;

/**
 * Keeps the answer's "data" array as the activity's exit data, which the exit dialog reads.
 */
public class JsonResponseListener implements Response.Listener<JSONObject> {

    public final MainSettingActivity mainActivity;

    public JsonResponseListener(final MainSettingActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onResponse(final JSONObject response) {
        mainActivity.exitData = response.optJSONArray("data");
    }
}
