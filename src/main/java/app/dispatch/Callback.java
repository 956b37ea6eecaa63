package app.dispatch;

/**
 * What a caller hands in to be given a value.
 */
public interface Callback<T> {
    void onResult(T value);
}
