package app.dispatch;

/**
 * Made by each TaskDispatcher and kept by it.
 */
public class ListenerList {
}
