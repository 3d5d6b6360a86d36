/*
 * Runs one of six jobs picked by kind, each casting target and argument to its own types. Cases 0
 * and 1 are measurement work: publishing an int setting through an AtomicReference, and asking the
 * upload service to reset data for a zzq. Case 2 runs a Callable and routes its outcome into a
 * c0_2. The remaining cases resend failed analytics events, act on help-center action JSON, and
 * raise a list of events in order. Nothing is shared between cases beyond the objects passed in.
 */
package app.analytics;

import android.os.RemoteException;

import analytics.AnalyticsManager;

import com.google.android.gms.internal.firebase_auth_api.LogAndTimeFormat;
import com.google.android.gms.measurement.internal.zzq;
import com.google.firebase.database.core.view.Event;
import com.helpshift.network.exception.HSRootApiException;

import events.EventPoster;

import app.tasks.c0_2;

import helpcenter.HelpcenterEventHandler;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;

public final class MultiTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public MultiTaskRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // The lookup runs while holding the reference's monitor, and notify sits in
                // finally, so a waiter on that reference is woken whether or not reading the int
                // setting throws.
                synchronized ((AtomicReference) this.argument) {
                    try {
                        AtomicReference atomicReference = (AtomicReference) this.argument;
                        AppMeasurementContext appMeasurementContext = ((SessionSnapshot) this.target).context;
                        atomicReference.set(appMeasurementContext.config.getInt(appMeasurementContext.getAppInfo().getAppId(), ConnectionState2.INT_SETTING));
                    } finally {
                        ((AtomicReference) this.argument).notify();
                    }
                }
                return;
            case 1:
                zzq appInfo = (zzq) this.argument;
                ServiceConnectionManager serviceConnectionManager = (ServiceConnectionManager) this.target;
                AppMeasurementContext appMeasurementContext2 = serviceConnectionManager.context;
                UploadService uploadService = serviceConnectionManager.service;
                // With no service the reset is only logged and onServiceUsed is not called. A
                // RemoteException is logged too, but onServiceUsed still runs after an attempted
                // call whether it succeeded or failed.
                if (uploadService == null) {
                    MeasurementLogger logger = appMeasurementContext2.logger;
                    AppMeasurementContext.ensureReady(logger);
                    logger.error.log("Failed to reset data on the service: not connected to service");
                } else {
                    try {
                        uploadService.resetData(appInfo);
                    } catch (RemoteException e) {
                        MeasurementLogger logger = appMeasurementContext2.logger;
                        AppMeasurementContext.ensureReady(logger);
                        logger.error.logWith(e, "Failed to reset data on the service: remote exception");
                    }
                    serviceConnectionManager.onServiceUsed();
                }
                return;
            case 2:
                c0_2 task = (c0_2) this.argument;
                try {
                    // The call's result goes to t and any Exception to s. Other Throwables,
                    // including Errors, are wrapped in a RuntimeException so s always receives an
                    // Exception and nothing escapes run.
                    task.t(((Callable) this.target).call());
                } catch (Exception e2) {
                    task.s(e2);
                } catch (Throwable th) {
                    task.s(new RuntimeException(th));
                }
                return;
            case 3:
                AnalyticsManager analyticsManager = (AnalyticsManager) this.target;
                try {
                    // Events are sent with the flag true. Any status outside 200 to 299 leaves the
                    // stored failed events in place for a later attempt, and a thrown
                    // HSRootApiException is only logged.
                    int a2 = AnalyticsManager.sendEvents(analyticsManager, (JSONArray) this.argument, true);
                    // Clear the stored failed events once the server accepted them.
                    if (a2 >= 200 && a2 < 300) {
                        analyticsManager.failedEvents.replace(new JSONArray());
                    }
                } catch (HSRootApiException e4) {
                    LogAndTimeFormat.logError("analyticsMngr", "Error trying to sync failed events", e4);
                }
                return;
            case 4:
                try {
                    // Each element must be an object with an actionType string. A parse error or a
                    // missing key throws JSONException, which stops the loop, so elements before
                    // the bad one have already been handled.
                    JSONArray jSONArray = new JSONArray((String) this.argument);
                    for (int i = 0; i < jSONArray.length(); i++) {
                        String string = jSONArray.getJSONObject(i).getString("actionType");
                        LogAndTimeFormat.logDebug(null, "HSHelpcenterEventsHandler", "Received action type " + string);
                        // Matching ignores case, so "CLEARUSERTRAIL" also clears the trail; any
                        // other action type is only logged.
                        if ("clearUserTrail".equalsIgnoreCase(string)) {
                            ((ArrayList) ((HelpcenterEventHandler) this.target).tracker.userTrail).clear();
                        }
                    }
                    return;
                } catch (JSONException e3) {
                    LogAndTimeFormat.logError("HSHelpcenterEventsHandler", "Error in reading action type content ", e3);
                    return;
                }
            default:
                EventPoster eventPoster = (EventPoster) this.target;
                ArrayList arrayList = (ArrayList) this.argument;
                // The size is read once and events are raised in list order. The log line is built
                // only when the logger is enabled, which avoids calling toString on every event
                // otherwise.
                int size = arrayList.size();
                int i2 = 0;
                while (i2 < size) {
                    Object obj = arrayList.get(i2);
                    i2++;
                    Event event = (Event) obj;
                    if (eventPoster.logger.isEnabled()) {
                        eventPoster.logger.write("Raising " + event.toString(), (Throwable) null);
                    }
                    event.a();
                }
                return;
        }
    }

    /**
     * Creates a kind-2 runnable. The task is stored as argument and the callable as target, the
     * reverse of the parameter order, which is what case 2 expects.
     */
    public MultiTaskRunnable(c0_2 task, Callable callable) {
        this.kind = 2;
        this.argument = task;
        this.target = callable;
    }
}
