/*
 * Callable that, when enabled, schedules a settings update on the controller's own executor and
 * returns null at once without waiting for it.
 */
package app.crashlytics;

import f6.h0;
import f6.i0;
import f6.s_2;
import f6.v_2;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

public final class DeferredSettingsTask implements Callable {
    public final boolean enabled;
    public final v_2 settingsCallback;
    public final com.google.firebase.crashlytics.internal.settings.a_2 settingsDataProvider;

    public DeferredSettingsTask(boolean z, v_2 crashlyticsController, com.google.firebase.crashlytics.internal.settings.a_2 settings) {
        this.enabled = z;
        this.settingsCallback = crashlyticsController;
        this.settingsDataProvider = settings;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        // When disabled, call does nothing and returns null.
        if (this.enabled) {
            v_2 crashlyticsController = this.settingsCallback;
            // getClass() here throws NullPointerException early if the controller is null.
            crashlyticsController.getClass();
            s_2 settingsUpdateTask = new s_2(crashlyticsController, this.settingsDataProvider);
            ExecutorService executorService = i0.a;
            g4.h_2 completionSource = new g4.h_2<>();
            // The update runs inside h0 with a new completion source, and execute queues it on the
            // controller's executor l.
            h0 settingsTask = new h0(settingsUpdateTask, completionSource);
            ExecutorService executorService2 = crashlyticsController.l;
            executorService2.execute(settingsTask);
            return null;
        }
        return null;
    }
}
