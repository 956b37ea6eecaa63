/*
 * Wraps one JSON request so that it can run against a session once one is given: apply passes the
 * stored method and params to the session and returns the session's own task.
 */
package app.dispatch;

import java.util.function.Function;

import org.json.JSONObject;

/**
 * Asks the session for its JSON answer to method with params.
 */
public class JsonCall implements Function<Session, Task<JSONObject>> {
    public final TaskDispatcher dispatcher;
    public final String method;
    public final JSONObject params;

    public JsonCall(TaskDispatcher dispatcher, String method, JSONObject params) {
        this.dispatcher = dispatcher;
        this.method = method;
        this.params = params;
    }

    @Override
    public Task<JSONObject> apply(Session session) {
        // Returns the session's task as it is, without waiting on it or handling a failure.
        return session.requestJson(method, params);
    }
}
