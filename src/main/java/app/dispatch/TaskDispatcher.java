/*
 * Holds services taken from a DispatcherConfig and one mutable session task, and hangs work off
 * that task. The three invoke methods wrap their argument in a TaskCompletion on the task, and
 * requestJson chains a JsonCall after it, all running on the stored executor. Each method locks
 * the instance while it reads the task.
 */
package app.dispatch;

import android.content.Context;

import app.base.config.SettingsStore;

import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONObject;

/**
 * Attaches callbacks and JSON calls to a pending session. Each call is
 * ignored if no session task has been set.
 */
public final class TaskDispatcher {
    public final Metrics metrics;
    public final Logger logger;
    public final SettingsStore settings;
    public final ListenerList listeners;
    public final Registry registry;

    public final Storage storage;
    public final Clock clock;
    public final Network network;
    public final Executor executor;
    public final Context context;
    public final Scheduler scheduler;

    /**
     * Public and not final; while it is null every callback is dropped and requestJson returns
     * Tasks.immediate(null) instead of chaining.
     */
    public Task<Session> task;

    public TaskDispatcher(DispatcherConfig params) {
        executor = params.executor;
        context = params.context;
        metrics = params.metrics;
        logger = params.logger;
        settings = params.settings;
        // Built fresh for each dispatcher rather than read from params.
        listeners = new ListenerList();
        registry = new Registry();
        scheduler = params.scheduler;
        clock = params.clock;
        network = params.network;
        storage = params.storage;
    }

    public final synchronized void invokeCallback(String id, Callback<Object> action) {
        if (task == null) return;
        // The StringCallback runs only after the session task completes.
        task.addListener(new TaskCompletion<>(task, new StringCallback(id, action)), executor);
    }

    public final synchronized void invokeListener(String id, Callback<Object> action) {
        if (task == null) return;
        task.addListener(new TaskCompletion<>(task, new ListenerCallback(id, action)), executor);
    }

    public final synchronized void invokeWithMap(String id, Map<String, ?> action) {
        if (task == null) return;
        task.addListener(new TaskCompletion<>(task, new MapCallback(action)), executor);
    }

    public final synchronized Task<JSONObject> requestJson(String method, JSONObject params) {
        if (task == null) return Tasks.immediate(null);
        // The JsonCall receives this dispatcher along with the method name and params.
        return Tasks.transformAsync(task, new JsonCall(this, method, params), executor);
    }
}
