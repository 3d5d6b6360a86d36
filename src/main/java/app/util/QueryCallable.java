/*
 * Callable that starts the helper's manager, checks its client and returns that client's query
 * result for the stored appId, origin and name.
 */
package app.util;

import java.util.concurrent.Callable;

public final class QueryCallable implements Callable {
    public final DispatchHelper helper;
    public final String appId;
    public final String origin;
    public final String name;

    public QueryCallable(DispatchHelper helper, String appId, String origin, String name) {
        this.helper = helper;
        this.appId = appId;
        this.origin = origin;
        this.name = name;
    }

    @Override
    public final Object call() throws Exception {
        DispatchHelper dispatchHelper = this.helper;
        // Startup runs before the client field is read, so the client is checked and used only
        // after ensureStarted.
        dispatchHelper.manager.ensureStarted();
        MeasurementClient measurementClient = dispatchHelper.manager.client;
        EventManager.checkClient(measurementClient);
        return measurementClient.query(this.appId, this.origin, this.name);
    }
}
