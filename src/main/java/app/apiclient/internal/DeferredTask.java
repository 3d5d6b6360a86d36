/*
 * Runs one of three deferred jobs, chosen by the kind field when run() is invoked. Kind 0 replays
 * lifecycle calls on a callback, in order, up to the state its registry has already reached. Kind
 * 1 asks the upload service for the app instance id, honours analytics-storage consent, updates
 * the cached and stored copies, and always hands a result to the receiver. Any other kind logs
 * that the last upload request was processed and tells the job runner's callback. Each branch
 * reads the three Object fields as different types, so the constructor that built the task must
 * match the branch it takes.
 */
package app.apiclient.internal;

import app.analytics.AppMeasurementContext;
import app.analytics.EventDispatcher;
import app.analytics.MeasurementLogger;
import app.analytics.ServiceConnectionManager;
import app.analytics.SessionSnapshot;
import app.analytics.SessionStore;
import app.analytics.UploadJobCallback;
import app.analytics.UploadJobRunner;
import app.analytics.UploadService;

import android.app.job.JobParameters;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzha;
import com.google.android.gms.measurement.internal.zzq;

public final class DeferredTask implements Runnable {
    /**
     * Selects the branch in run(): 0 is lifecycle replay, 1 is the instance-id fetch, and every
     * other value falls through to job completion.
     */
    public final int kind;
    /**
     * arg, data and target carry no fixed type; each branch of run() casts them differently.
     */
    public final Object arg;
    public final Object data;
    public final Object target;

    /**
     * Fixes kind at 2, so run() takes the default branch with the runner as target, the logger as
     * arg and the job parameters as data.
     */
    public DeferredTask(UploadJobRunner uploadJobRunner, MeasurementLogger measurementLogger, JobParameters jobParameters) {
        this.kind = 2;
        this.target = uploadJobRunner;
        this.arg = measurementLogger;
        this.data = jobParameters;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Brings a callback added late up to the lifecycle state already reached
                LifecycleCallback lifecycleCallback = (LifecycleCallback) this.target;
                LifecycleCallbackRegistry lifecycleCallbackRegistry = (LifecycleCallbackRegistry) this.data;
                // Any state above 0 replays onCreate with the sub-bundle saved under the key held
                // in arg, or with null when nothing was saved; at state 3 the replay is onCreate,
                // onStart, onResume and stops there.
                if (lifecycleCallbackRegistry.lifecycleState > 0) {
                    String str = (String) this.arg;
                    Bundle bundle = lifecycleCallbackRegistry.savedBundle;
                    lifecycleCallback.onCreate(bundle != null ? bundle.getBundle(str) : null);
                }
                if (lifecycleCallbackRegistry.lifecycleState >= 2) {
                    lifecycleCallback.onStart();
                }
                if (lifecycleCallbackRegistry.lifecycleState >= 3) {
                    lifecycleCallback.onResume();
                }
                // Any state from 4 up replays onStop; destroyed (5) then ends the replay with onDestroy.
                if (lifecycleCallbackRegistry.lifecycleState >= 4) {
                    lifecycleCallback.onStop();
                }
                if (lifecycleCallbackRegistry.lifecycleState >= 5) {
                    lifecycleCallback.onDestroy();
                    return;
                }
                return;
            case 1:
                // For kind 1, data is the connection manager, arg is the result receiver and
                // target is what gets passed to getAppInstanceId.
                ServiceConnectionManager serviceConnectionManager = (ServiceConnectionManager) this.data;
                com.google.android.gms.internal.measurement.b1_2 resultReceiver = (com.google.android.gms.internal.measurement.b1_2) this.arg;
                AppMeasurementContext measurementContext = serviceConnectionManager.measurementContext;
                // Stays null unless the service returns an id, so the receiver gets null when
                // consent is denied, the service is absent or the remote call fails.
                String str2 = null;
                try {
                    SessionStore sessionStore = measurementContext.sessionStore;
                    AppMeasurementContext.ensureInitialized(sessionStore);
                    // With consent denied, both the cached and the stored id are cleared, so no
                    // earlier id survives.
                    if (!sessionStore.getConsentSettings().isGranted(zzha.ANALYTICS_STORAGE)) {
                        MeasurementLogger measurementLogger = measurementContext.logger;
                        AppMeasurementContext.ensureLoggerInitialized(measurementLogger);
                        measurementLogger.info.log("Analytics storage consent denied; will not get app instance id");
                        SessionSnapshot sessionSnapshot = measurementContext.sessionSnapshot;
                        AppMeasurementContext.ensureComponentInitialized(sessionSnapshot);
                        sessionSnapshot.cachedAppInstanceId.set(null);
                        SessionStore sessionStore2 = measurementContext.sessionStore;
                        AppMeasurementContext.ensureInitialized(sessionStore2);
                        sessionStore2.appInstanceId.store(null);
                    } else {
                        zzq zzq = (zzq) this.target;
                        UploadService uploadService = serviceConnectionManager.service;
                        if (uploadService == null) {
                            MeasurementLogger measurementLogger2 = measurementContext.logger;
                            AppMeasurementContext.ensureLoggerInitialized(measurementLogger2);
                            measurementLogger2.error.log("Failed to get app instance id");
                        } else {
                            str2 = uploadService.getAppInstanceId(zzq);
                            // A null reply leaves the cached and stored ids unchanged; only a
                            // non-null id overwrites both.
                            if (str2 != null) {
                                SessionSnapshot sessionSnapshot2 = measurementContext.sessionSnapshot;
                                AppMeasurementContext.ensureComponentInitialized(sessionSnapshot2);
                                sessionSnapshot2.cachedAppInstanceId.set(str2);
                                SessionStore sessionStore3 = measurementContext.sessionStore;
                                AppMeasurementContext.ensureInitialized(sessionStore3);
                                sessionStore3.appInstanceId.store(str2);
                            }
                            // Runs whenever the remote call returns without throwing, even when it
                            // returns null.
                            serviceConnectionManager.resetIdleTimer();
                        }
                    }
                } catch (RemoteException e2) {
                    MeasurementLogger measurementLogger3 = measurementContext.logger;
                    AppMeasurementContext.ensureLoggerInitialized(measurementLogger3);
                    measurementLogger3.error.logWithValue(e2, "Failed to get app instance id");
                } finally {
                    // Being in finally, this delivers exactly one result per kind-1 run on every
                    // path, including thrown exceptions.
                    EventDispatcher eventDispatcher = measurementContext.eventDispatcher;
                    AppMeasurementContext.ensureInitialized(eventDispatcher);
                    eventDispatcher.deliverResult(str2, resultReceiver);
                }
                return;
            // Catches kind 2 and any unlisted kind; a task built with other field types fails here
            // with ClassCastException.
            default:
                UploadJobRunner jobRunner = (UploadJobRunner) this.target;
                MeasurementLogger jobLogger = (MeasurementLogger) this.arg;
                JobParameters jobParameters = (JobParameters) this.data;
                jobLogger.verbose.log("AppMeasurementJobService processed last upload request.");
                ((UploadJobCallback) jobRunner.callback).onJobProcessed(jobParameters);
                return;
        }
    }

    /**
     * Arguments do not map in order: obj goes to data, obj2 to target, obj3 to arg, so callers
     * must pass them to match the branch chosen by i2.
     */
    public DeferredTask(Object obj, Object obj2, int i2, Object obj3) {
        this.kind = i2;
        this.target = obj2;
        this.arg = obj3;
        this.data = obj;
    }
}
