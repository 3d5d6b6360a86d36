/*
 * Delayed task that ends an idle service connection. When its delay elapses on the worker thread
 * and the manager is still connected, it logs the inactivity and disconnects.
 */
package app.analytics;

public final class InactivityTask extends DelayedTask {
    public final ServiceConnectionManager manager;

    public InactivityTask(ServiceConnectionManager serviceConnectionManager, AppMeasurementContext appMeasurementContext) {
        super(appMeasurementContext);
        this.manager = serviceConnectionManager;
    }

    @Override
    public final void onDelayElapsed() {
        this.manager.checkOnWorkerThread();
        // If the connection is already gone, the task does nothing.
        if (this.manager.isConnected()) {
            MeasurementLogger logger = this.manager.context.logger;
            AppMeasurementContext.ensureReady(logger);
            logger.debug.log("Inactivity, disconnecting from the service");
            this.manager.disconnect();
        }
    }
}
