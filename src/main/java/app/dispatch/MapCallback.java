/*
 * Copies every entry of the stored map into whatever session it is given.
 */
package app.dispatch;

import java.util.Map;

/**
 * Hands the map to the session.
 */
public class MapCallback implements Callback<Session> {
    public final Map<String, ?> map;

    public MapCallback(Map<String, ?> map) {
        this.map = map;
    }

    @Override
    public void onResult(Session session) {
        // Nothing here checks the map for null or empty.
        session.putAll(map);
    }
}
