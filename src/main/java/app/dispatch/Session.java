package app.dispatch;

import java.util.Map;

import org.json.JSONObject;

/**
 * What the caller's session task completes with.
 */
public interface Session {
    Object getValue(String id);

    void setListener(String id, Callback<Object> listener);

    void putAll(Map<String, ?> values);

    Task<JSONObject> requestJson(String method, JSONObject params);
}
