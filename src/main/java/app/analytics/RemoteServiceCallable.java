/*
 * Callable that, each time it is called, wraps a new RegistryLookup for the stored registry and
 * key in a new od_2 object.
 */
package app.analytics;

import com.google.android.gms.internal.measurement.od_2;

import java.util.concurrent.Callable;

public final class RemoteServiceCallable implements Callable {
    public final MeasurementRegistry registry;
    public final String key;

    public RemoteServiceCallable(MeasurementRegistry registry, String key) {
        this.registry = registry;
        this.key = key;
    }

    @Override
    public final Object call() {
        return new od_2(new RegistryLookup(this.registry, this.key));
    }
}
