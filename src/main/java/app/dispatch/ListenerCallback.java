package app.dispatch;

/**
 * Registers the action as the session's listener for id.
 */
public class ListenerCallback implements Callback<Session> {
    public final String id;
    public final Callback<Object> action;

    public ListenerCallback(String id, Callback<Object> action) {
        this.id = id;
        this.action = action;
    }

    @Override
    public void onResult(Session session) {
        session.setListener(id, action);
    }
}
