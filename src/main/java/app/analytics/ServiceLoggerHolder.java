/*
 * Keeps a Service. Each getLogger call fetches the AppMeasurementContext for it, with null for the
 * other two arguments, checks that its logger is initialized and returns that logger.
 */
package app.analytics;

import android.app.Service;

public final class ServiceLoggerHolder {
    public final Service service;

    public ServiceLoggerHolder(Service service) {
        this.service = service;
    }

    public final MeasurementLogger getLogger() {
        AppMeasurementContext measurement = AppMeasurementContext.getInstance(this.service, null, null);
        MeasurementLogger measurementLogger = measurement.logger;
        AppMeasurementContext.checkInitialized(measurementLogger);
        return measurementLogger;
    }
}
