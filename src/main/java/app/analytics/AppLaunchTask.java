/*
 * Runs one of two jobs on two untyped objects, chosen by kind. Kind 0 casts first to a
 * ServiceConnectionManager and second to the launch parameters. With a connected service it sends
 * the launch, tells the batch manager, passes the parameters on through the manager and then marks
 * the service used. With no service, or when any step throws RemoteException, it only logs an
 * error. Any other kind casts first to a DelayedTaskRunner, clears its pending field and runs the
 * task held in second.
 */
package app.analytics;

import android.os.RemoteException;

import app.scheduling.DelayedTaskRunner;

import com.google.android.gms.measurement.internal.zzq;

// Kind 0 sends the app launch to the service; other kinds clear a pending task and run the given one.

public final class AppLaunchTask implements Runnable {
    /**
     * Only 0 has its own branch; every other value, negative ones included, takes the default
     * path.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public AppLaunchTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                zzq params = (zzq) this.second;
                ServiceConnectionManager manager = (ServiceConnectionManager) this.first;
                AppMeasurementContext context = manager.context;

                UploadService service = manager.service;
                // A null service means there is no connection, so the launch is discarded with an
                // error log and nothing is retried.
                if (service == null) {
                    MeasurementLogger logger = context.logger;
                    AppMeasurementContext.checkLogger(logger);
                    logger.errorLog.log("Discarding data. Failed to send app launch");
                } else {
                    try {
                        service.sendAppLaunch(params);
                        // The batch manager is told only after sendAppLaunch returns, so a launch
                        // that throws is never counted as sent.
                        BatchManager batch = context.batchManager();
                        batch.onAppLaunchSent();
                        manager.sendToService(service, null, params);
                        // This runs last, so a RemoteException thrown by any earlier step skips
                        // it.
                        manager.onServiceUsed();
                    } catch (RemoteException e) {
                        MeasurementLogger logger = context.logger;
                        AppMeasurementContext.checkLogger(logger);
                        logger.errorLog.log(e, "Failed to send app launch to the service");
                    }
                }
                return;
            }
            default: {
                DelayedTaskRunner instance = (DelayedTaskRunner) this.first;
                // Pending is cleared before the inner task runs, so the runner has no pending task
                // while that task executes.
                instance.pending = null;

                // A second of any other type fails here with ClassCastException, after pending has
                // already been cleared.
                com.google.firebase.database.connection.a_2 innerTask = (com.google.firebase.database.connection.a_2) this.second;
                innerTask.run();
            }
        }
    }
}
