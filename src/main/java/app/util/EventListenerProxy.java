/*
 * Passes each EventListener callback to the f1_2 listener's z method with the same timestamp,
 * bundle, origin and name. A RemoteException from the listener is not rethrown. It is logged as a
 * warning only when the service's c field holds an AppContext, and dropped otherwise.
 */
package app.util;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class EventListenerProxy implements EventListener {
	public final com.google.android.gms.internal.measurement.f1_2 listener;
	public final AppMeasurementDynamiteService service;

	public EventListenerProxy(AppMeasurementDynamiteService appMeasurementDynamiteService, com.google.android.gms.internal.measurement.f1_2 listener) {
		this.service = appMeasurementDynamiteService;
		this.listener = listener;
	}

	@Override
	public final void onEvent(long timestamp, Bundle bundle, String origin, String name) {
		try {
			this.listener.z(timestamp, bundle, origin, name);
		} catch (RemoteException e) {
			AppContext appContext = this.service.c;
			if (appContext != null) {
				Logger logger = appContext.logger;
				AppContext.checkLoggerInitialized(logger);
				logger.warn.logWith(e, "Event listener threw exception");
			}
		}
	}
}
