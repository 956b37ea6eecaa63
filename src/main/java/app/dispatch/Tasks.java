/*
 * Helpers for Task chaining. immediate makes an already completed task, so any listener added to
 * it is dispatched at once. transformAsync links two tasks: it waits for the input, feeds the
 * input's value to the function on the executor, then completes its result with the value or
 * failure of the task that the function returns.
 */
package app.dispatch;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.function.Function;

public final class Tasks {

    public static <V> Task<V> immediate(V value) {
        final Task<V> task = new Task<>();
        task.set(value);
        return task;
    }

    /**
     * A task completed with the result of the task that function returns for input's result, on
     * executor; a failure of either is passed on.
     */
    public static <I, O> Task<O> transformAsync(final Task<I> input, final Function<? super I, Task<O>> function,
            Executor executor) {
        final Task<O> result = new Task<>();
        input.addListener(new Runnable() {
            @Override
            public void run() {
                final Task<O> next;
                try {
                    // A failed input rethrows here as an ExecutionException; its cause, not the
                    // wrapper, becomes the result's failure.
                    next = function.apply(input.get());
                } catch (ExecutionException e) {
                    result.setException(e.getCause());
                    return;
                } catch (RuntimeException e) {
                    result.setException(e);
                    return;
                }
                // Runnable::run completes the result on whichever thread completes next, or here
                // and now if next is already done.
                next.addListener(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            result.set(next.get());
                        } catch (ExecutionException e) {
                            result.setException(e.getCause());
                        }
                    }
                }, Runnable::run);
            }
        }, executor);
        return result;
    }
}
