/*
 * Tests TaskDispatcher against a queueing executor and a RecordingSession. Calls made before the
 * dispatcher's task completes wait for it, then reach the session only when the executor runs. A
 * failed task reaches no callback. A dispatcher with no task ignores calls.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import org.json.JSONObject;
import org.junit.Test;

public class TaskDispatcherTest {

    /**
     * Runnables are queued here instead of run, so each test decides when the executor's work
     * happens.
     */
    final List<Runnable> onExecutor = new ArrayList<>();
    final Executor executor = onExecutor::add;

    TaskDispatcher dispatcher() {
        DispatcherConfig config = new DispatcherConfig();
        config.executor = executor;
        return new TaskDispatcher(config);
    }

    /**
     * Loops until the queue is empty, so work queued while running is run too.
     */
    void runExecutor() {
        while (!onExecutor.isEmpty()) onExecutor.remove(0).run();
    }

    /**
     * Keeps values and listeners in maps so the tests can read back what the dispatcher handed in.
     */
    static class RecordingSession implements Session {
        final Map<String, Object> values = new HashMap<>();
        final Map<String, Callback<Object>> listeners = new HashMap<>();

        @Override
        public Object getValue(String id) {
            return values.get(id);
        }

        @Override
        public void setListener(String id, Callback<Object> listener) {
            listeners.put(id, listener);
        }

        @Override
        public void putAll(Map<String, ?> map) {
            values.putAll(map);
        }

        @Override
        public Task<JSONObject> requestJson(String method, JSONObject params) {
            try {
                // Echoes method and params in an already completed task, so the test can check
                // both arrived unchanged.
                return Tasks.immediate(new JSONObject().put("method", method).put("params", params));
            } catch (Exception e) {
                // JSONObject.put declares a checked JSONException, rethrown unchecked to fit the
                // interface.
                throw new RuntimeException(e);
            }
        }
    }

    @Test
    public void eachCallReachesTheSessionOnTheExecutorOnceItsTaskCompletes() throws Exception {
        TaskDispatcher dispatcher = dispatcher();
        dispatcher.task = new Task<>();
        RecordingSession session = new RecordingSession();
        session.values.put("name", "Ada");
        List<Object> given = new ArrayList<>();
        Callback<Object> listener = given::add;
        Map<String, Object> map = new HashMap<>();
        map.put("city", "Paris");
        JSONObject params = new JSONObject().put("page", 2);

        dispatcher.invokeCallback("name", given::add);
        dispatcher.invokeListener("name", listener);
        Task<JSONObject> json = dispatcher.requestJson("list", params);
        dispatcher.invokeWithMap("ignored", map);
        // Before the task completes, nothing has been handed to the executor.
        assertTrue(onExecutor.isEmpty());

        dispatcher.task.set(session);
        // Completing the task only queues the work; no callback has run yet.
        assertTrue(given.isEmpty() && session.listeners.isEmpty());
        runExecutor();
        assertEquals(List.of("Ada"), given);
        assertSame(listener, session.listeners.get("name"));
        assertEquals("Paris", session.getValue("city"));
        assertEquals("list", json.get().getString("method"));
        // assertSame checks that the params object itself is passed on, not a copy.
        assertSame(params, json.get().get("params"));

        // Once the task is complete, a new call is handed to the executor at once.
        dispatcher.invokeCallback("city", given::add);
        runExecutor();
        assertEquals(List.of("Ada", "Paris"), given);
    }

    @Test
    public void aFailedTaskReachesNoCallbackAndFailsTheJsonTask() throws Exception {
        TaskDispatcher dispatcher = dispatcher();
        dispatcher.task = new Task<>();
        // The lambda fails the test if a callback is ever reached.
        dispatcher.invokeCallback("name", value -> fail());
        Task<JSONObject> json = dispatcher.requestJson("list", null);
        IOException failure = new IOException("offline");
        // Failing the task after the calls are made checks the waiting path, not the completed
        // one.
        dispatcher.task.setException(failure);
        runExecutor();
        try {
            json.get();
            fail();
        } catch (ExecutionException e) {
            // The JSON task fails with the same exception, unwrapped from the task's
            // ExecutionException.
            assertSame(failure, e.getCause());
        }
    }

    @Test
    public void withoutATaskTheCallsDoNothingAndTheJsonTaskHoldsNull() throws Exception {
        // Here dispatcher.task is never set.
        TaskDispatcher dispatcher = dispatcher();
        dispatcher.invokeCallback("name", value -> fail());
        dispatcher.invokeListener("name", value -> fail());
        dispatcher.invokeWithMap("name", new HashMap<>());
        assertTrue(onExecutor.isEmpty());
        // The JSON call still returns a task, completed with null.
        assertNull(dispatcher.requestJson("list", null).get());
    }
}
