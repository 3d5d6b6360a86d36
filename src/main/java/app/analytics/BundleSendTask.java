/*
 * Asks the connected upload service to bundle one event for a given origin and hands the resulting
 * bytes to a receiver through the dispatcher. When no service is connected or the remote call
 * throws, the failure is logged and the bytes stay null.
 */
package app.analytics;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzau;

public final class BundleSendTask implements Runnable {
    public final ServiceConnectionManager manager;
    public final zzau event;
    public final String origin;
    public final com.google.android.gms.internal.measurement.b1_2 receiver;

    public BundleSendTask(ServiceConnectionManager serviceConnectionManager, zzau event, String str, com.google.android.gms.internal.measurement.b1_2 receiver) {
        this.manager = serviceConnectionManager;
        this.event = event;
        this.origin = str;
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        com.google.android.gms.internal.measurement.b1_2 receiver = this.receiver;
        ServiceConnectionManager serviceConnectionManager = this.manager;
        AppMeasurementContext appMeasurementContext = serviceConnectionManager.context;
        byte[] bArr2 = null;
        try {
            UploadService uploadService = serviceConnectionManager.service;
            if (uploadService == null) {
                MeasurementLogger logger = appMeasurementContext.logger;
                AppMeasurementContext.ensureReady(logger);
                logger.error.log("Discarding data. Failed to send event to service to bundle");
            } else {
                // onServiceUsed is reached only after the remote call returns, so a failed call is
                // not counted as service use.
                bArr2 = uploadService.bundleEvent(this.event, this.origin);
                serviceConnectionManager.onServiceUsed();
            }
        } catch (RemoteException e) {
            MeasurementLogger logger = appMeasurementContext.logger;
            AppMeasurementContext.ensureReady(logger);
            logger.error.logWith(e, "Failed to send event to the service to bundle");
        } finally {
            EventDispatcher eventDispatcher = appMeasurementContext.dispatcher;
            AppMeasurementContext.ensureStoreReady(eventDispatcher);
            eventDispatcher.deliverBytes(receiver, bArr2);
        }
    }
}
