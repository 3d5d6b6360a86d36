/*
 * Hands each event on to the wrapped listener through its y call. When that call throws
 * RemoteException, the event is dropped and the exception is logged at info level through the
 * service's context logger, or dropped silently if that context is null.
 */
package app.analytics;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

// Forwards measurement events to a remote listener

public final class AppEventListener implements EventListener {
    public final AppMeasurementDynamiteService service;
    /**
     * The listener is called by onEvent and is never replaced after construction.
     */
    public final com.google.android.gms.internal.measurement.e1_2 listener;

    public AppEventListener(AppMeasurementDynamiteService service, com.google.android.gms.internal.measurement.e1_2 listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public final void onEvent(long d, Bundle bundle, String s, String s2) {
        try {
            this.listener.y(d, bundle, s, s2);
        } catch (RemoteException ex) {
            // A null context means there is no logger yet, so the failure is swallowed without a
            // log.
            AppMeasurementContext context = this.service.c;
            if (context != null) {
                MeasurementLogger logger = context.logger;
                AppMeasurementContext.checkLogger(logger);
                logger.infoLog.log(ex, "Event listener threw exception");
            }
        }
    }
}
