/*
 * Callable that wraps the registry's entries in a new c8_2 object each time it is called.
 */
package app.analytics;

import com.google.android.gms.internal.measurement.c8_2;

import java.util.concurrent.Callable;

public final class AppInfoCallable implements Callable {
    public final MeasurementRegistry registry;

    public AppInfoCallable(MeasurementRegistry registry) {
        this.registry = registry;
    }

    @Override
    public final Object call() {
        return new c8_2(this.registry.entries);
    }
}
