package app.base.config;

/**
 * Handed in by the caller through app.dispatch.DispatcherConfig; the dispatcher keeps it.
 */
public interface SettingsStore {
}
