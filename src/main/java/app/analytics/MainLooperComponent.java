/*
 * Component that builds three helpers on itself and, on the first ensureHandler call after the
 * initialization check, creates a t0_2 bound to the main looper. Later calls reuse that same
 * handler object.
 */
package app.analytics;

import android.os.Looper;

import androidx.annotation.WorkerThread;

// Component that lazily creates a handler bound to the main looper.

public final class MainLooperComponent extends ComponentBase {
    /**
     * Starts true, but isEnabled below does not read it.
     */
    public boolean enabled;

    public final ListenerHandler listener;
    public final DispatchHandler dispatcher;
    public final TaskHandler taskRunner;

    public com.google.android.gms.internal.measurement.t0_2 handler;

    public MainLooperComponent(AppMeasurementContext context) {
        super(context);
        this.enabled = true;
        this.listener = new ListenerHandler(this);
        this.dispatcher = new DispatchHandler(this);
        this.taskRunner = new TaskHandler(this);
    }

    @Override
    public final boolean isEnabled() {
        // Always false, whatever the value of the enabled field.
        return false;
    }

    @WorkerThread
    public final void ensureHandler() {
        checkInitialized();
        // The handler is made lazily, and only once, when it is first needed.
        if (this.handler == null) {
            this.handler = new com.google.android.gms.internal.measurement.t0_2(Looper.getMainLooper());
        }
    }
}
