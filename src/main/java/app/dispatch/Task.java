package app.dispatch;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/**
 * A result that completes later, with a value or a failure.
 */
public class Task<V> {
    private boolean done;
    private V value;
    private Throwable failure;
    private final List<Runnable> pending = new ArrayList<>();

    public void set(V value) {
        complete(value, null);
    }

    public void setException(Throwable failure) {
        complete(null, failure);
    }

    private void complete(V value, Throwable failure) {
        final List<Runnable> listeners;
        synchronized (this) {
            if (done) throw new IllegalStateException("Task already completed");
            done = true;
            this.value = value;
            this.failure = failure;
            listeners = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable listener : listeners) listener.run();
    }

    /** Runs the listener on the executor once the result is there, at once if it already is. */
    public void addListener(final Runnable listener, final Executor executor) {
        final Runnable dispatch = new Runnable() {
            @Override
            public void run() {
                executor.execute(listener);
            }
        };
        synchronized (this) {
            if (!done) {
                pending.add(dispatch);
                return;
            }
        }
        dispatch.run();
    }

    /** The value; a failure is thrown as the cause of an ExecutionException. */
    public synchronized V get() throws ExecutionException {
        if (!done) throw new IllegalStateException("Task not completed");
        if (failure != null) throw new ExecutionException(failure);
        return value;
    }
}
