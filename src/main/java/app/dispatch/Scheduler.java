package app.dispatch;

/**
 * Handed in by the caller through DispatcherConfig; the dispatcher keeps it.
 */
public interface Scheduler {
}
