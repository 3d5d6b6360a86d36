package app.callback;

/**
 * Carries the store a deferred task works on (a SessionStore for TaskRunnable's clearing task).
 */
public final class CallbackWrapper {

    public final Object store;

    public CallbackWrapper(Object store) {
        this.store = store;
    }
}
