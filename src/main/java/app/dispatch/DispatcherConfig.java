package app.dispatch;

import android.content.Context;

import app.base.config.SettingsStore;

import java.util.concurrent.Executor;

/**
 * What a caller hands to a TaskDispatcher; executor runs the dispatcher's callbacks.
 */
public class DispatcherConfig {
    public Executor executor;
    public Context context;
    public Metrics metrics;
    public Logger logger;
    public SettingsStore settings;
    public Scheduler scheduler;
    public Clock clock;
    public Network network;
    public Storage storage;
}
