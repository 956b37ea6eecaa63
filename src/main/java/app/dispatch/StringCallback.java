/*
 * Looks up one id in the session it is given and passes the value to the stored action.
 */
package app.dispatch;

/**
 * Gives the action the session's value for id.
 */
public class StringCallback implements Callback<Session> {
    public final String id;
    public final Callback<Object> action;

    public StringCallback(String id, Callback<Object> action) {
        this.id = id;
        this.action = action;
    }

    @Override
    public void onResult(Session session) {
        // The action gets whatever getValue returns, null included.
        action.onResult(session.getValue(id));
    }
}
