/*
 * Runs one of four jobs picked by kind, with target and argument cast per job. One publishes a
 * long setting through an AtomicReference. One installs a freshly connected upload service and
 * drains pending work. One sets the session's single event interceptor. The last refreshes a
 * training countdown view once a second by reposting itself on a Handler until the remaining time
 * passes zero.
 */
package app.analytics;

import android.os.Handler;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import common.Checks;

import org.pelrirel.android.v6.mvc.view.meldenor.profile.AbstractGeneralGovernorTabView;

import java.util.concurrent.atomic.AtomicReference;

import org.pelrirel.android.v6.util.LocaleManager;

public final class TaskRunnable implements Runnable {
    // Selects which of the tasks below this runnable performs.
    public final int kind;
    public final Object target;
    public final Object argument;

    public TaskRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * The connecting flag is cleared under the connection's lock before the check. If the manager
     * already reports a connection, the new service in argument is ignored. Otherwise the service
     * is stored before runPendingTasks, so queued tasks run against it.
     */
    private final void connectService() {
        synchronized (((MeasurementServiceConnection) this.target)) {
            ((MeasurementServiceConnection) this.target).connecting = false;
            if (!((MeasurementServiceConnection) this.target).manager.isConnected()) {
                MeasurementLogger logger = ((MeasurementServiceConnection) this.target).manager.context.logger;
                AppMeasurementContext.ensureReady(logger);
                logger.verbose.log("Connected to remote service");
                ServiceConnectionManager serviceConnectionManager = ((MeasurementServiceConnection) this.target).manager;
                UploadService uploadService = (UploadService) this.argument;
                serviceConnectionManager.checkOnWorkerThread();
                serviceConnectionManager.service = uploadService;
                serviceConnectionManager.onServiceUsed();
                serviceConnectionManager.runPendingTasks();
            }
        }
    }

    @Override
    public final void run() {
        long j = 1000;
        switch (this.kind) {
            case 0:
                // Follows the same wait/notify handoff as the other setting readers, storing the
                // long configured for the current app id.
                synchronized ((AtomicReference) this.argument) {
                    try {
                        AtomicReference atomicReference = (AtomicReference) this.argument;
                        AppMeasurementContext appMeasurementContext = ((SessionSnapshot) this.target).context;
                        atomicReference.set(appMeasurementContext.config.getLong(appMeasurementContext.getAppInfo().getAppId(), ConnectionState2.LONG_SETTING));
                    } finally {
                        ((AtomicReference) this.argument).notify();
                    }
                }
                return;
            case 1:
                connectService();
                return;
            case 2:
                SessionSnapshot session = ((AppMeasurementDynamiteService) this.target).c.session;
                AppMeasurementContext.ensureComponentReady(session);
                EventInterceptor interceptor = (EventInterceptor) this.argument;
                session.checkOnWorkerThread();
                session.checkInitialized();
                EventInterceptor current = session.eventInterceptor;
                // Re-setting the same interceptor, or setting one when none is present, passes the
                // check. A different interceptor, or null while one is installed, reaches
                // checkState with false.
                if (interceptor != current) {
                    boolean z = false;
                    if (current == null) {
                        z = true;
                    }
                    Checks.checkState(z, "EventInterceptor already set.");
                }
                session.eventInterceptor = interceptor;
                return;
            default:
                AbstractGeneralGovernorTabView abstractGeneralGovernorTabView = (AbstractGeneralGovernorTabView) this.target;
                // Example: trainingMax 300 and currentTrainingTime 120 give d2 = 180, 180/300*100
                // = 60, so "60%" is shown and the seek bar gets 180. If trainingMax is 0, the
                // division yields NaN or infinity, which the int cast and clamp turn into 0 or
                // 100.
                int i = abstractGeneralGovernorTabView.trainingMax;
                double d = (double) i;
                double d2 = (double) (i - abstractGeneralGovernorTabView.currentTrainingTime);
                // Share of the training time already elapsed, clamped to 0..100.
                int i2 = (int) ((d2 / d) * 100.0d);
                if (i2 < 0) {
                    i2 = 0;
                }
                if (i2 > 100) {
                    i2 = 100;
                }
                abstractGeneralGovernorTabView.trainingPercentText.setText(LocaleManager.formatLocalized("%d", i2).concat("%"));
                abstractGeneralGovernorTabView.trainingSeekBar.setProgress((int) d2);
                // The time is decremented after display, so the view counts down to a final frame
                // at 0. Only then does the value drop to -1 and the one-second reposting stop.
                abstractGeneralGovernorTabView.currentTrainingTime--;
                if (abstractGeneralGovernorTabView.currentTrainingTime >= 0) {
                    ((Handler) this.argument).postDelayed(this, j);
                }
                return;
        }
    }
}
