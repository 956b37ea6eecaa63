package app.dispatch;

import java.util.concurrent.ExecutionException;

/**
 * Hands the completed task's value on to the callback; a failed task hands nothing on.
 */
public class TaskCompletion<T> implements Runnable {
    public final Task<T> task;
    public final Callback<? super T> callback;

    public TaskCompletion(Task<T> task, Callback<? super T> callback) {
        this.task = task;
        this.callback = callback;
    }

    @Override
    public void run() {
        final T value;
        try {
            value = task.get();
        } catch (ExecutionException e) {
            return;
        }
        callback.onResult(value);
    }
}
