/*
 * Runs one of four unrelated jobs, chosen by kind, using first and second as that job's inputs
 * cast to the types the branch expects. Kind 0 looks up a stored session id, but only if a flag is
 * on, analytics consent is granted and the session has not expired, then hands the id or null to a
 * callback. Kind 1 applies cross-process settings. Kind 2 passes a task result to a listener while
 * holding the listener's lock. Any other kind parses a JSON string to set a help-center chat-icon
 * flag.
 */
package app.analytics;

import android.os.RemoteException;

import app.callback.HelpCenterCallback;
import app.crossprocess.CrossProcessSettings;
import app.support.TokenManager;
import app.tasks.AuthTask;
import app.tasks.OnSuccessListener;
import app.tasks.SuccessListener;

import com.google.android.gms.internal.measurement.mc_2;
import com.google.android.gms.internal.measurement.nc_2;
import com.google.android.gms.measurement.internal.zzha;

import org.json.JSONObject;

// Shared runnable; kind selects which of the unrelated tasks runs.
public final class SessionIdTask implements Runnable {

    /**
     * Kinds 0, 1 and 2 have their own cases, and every other value falls into the default branch.
     */
    public final int kind;
    /**
     * The caller must pass objects whose types match the kind, or the casts in run throw
     * ClassCastException.
     */
    public final Object first;
    public final Object second;

    public SessionIdTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                com.google.android.gms.internal.measurement.b1_2 callback = (com.google.android.gms.internal.measurement.b1_2) this.second;
                BaseTask task = (SessionSnapshot) this.first;
                AppMeasurementContext context = task.context;
                AppMeasurementContext context2 = task.context;
                MainLooperComponent looper = context.looperComponent;
                AppMeasurementContext.checkComponent(looper);
                ((nc_2) mc_2.b.a.b()).getClass();

                AppMeasurementContext app = looper.context;
                AppConfig config = app.config;
                MeasurementLogger logger = app.logger;
                SessionStore store = app.store;
                // Stays null when the flag is off, consent is denied, the session has expired or
                // the stored id is zero.
                Long sessionId = null;

                if (config.getBoolean(null, ConnectionState2.sessionIdFlag)) {
                    AppMeasurementContext.checkService(store);
                    if (!store.consent().isGranted(zzha.ANALYTICS_STORAGE)) {
                        AppMeasurementContext.checkLogger(logger);
                        logger.warnLog.log("Analytics storage consent denied; will not get session id");
                    } else {
                        AppMeasurementContext.checkService(store);
                        app.clock.getClass();
                        // Expiry is checked against the current wall-clock time, so an expired
                        // session yields null even while an id is still stored.
                        if (store.isSessionExpired(System.currentTimeMillis())) {
                            sessionId = null;
                        } else {
                            AppMeasurementContext.checkService(store);
                            // A stored zero counts as no id.
                            if (store.sessionIdStore.get() != 0L) {
                                AppMeasurementContext.checkService(store);
                                sessionId = store.sessionIdStore.get();
                            }
                        }
                    }
                } else {
                    AppMeasurementContext.checkLogger(logger);
                    logger.warnLog.log("getSessionId has been disabled.");
                }

                // A non-null id goes through the dispatcher; null goes straight to the callback,
                // and a RemoteException from that call is logged, not thrown.
                if (sessionId != null) {
                    EventDispatcher dispatcher = context2.dispatcher;
                    AppMeasurementContext.checkService(dispatcher);
                    dispatcher.dispatchSessionId(callback, sessionId);
                } else {
                    try {
                        callback.F(null);
                    } catch (RemoteException e) {
                        MeasurementLogger errLogger = context2.logger;
                        AppMeasurementContext.checkLogger(errLogger);
                        errLogger.errorLog.log(e, "getSessionId failed with exception");
                    }
                }
                return;
            }
            case 1: {
                CrossProcessSettings.applySettings((CrossProcessSettings) this.first,
                        (com.google.firebase.crashlytics.internal.settings.a_2) this.second);
                return;
            }
            case 2: {
                // Reading and calling the listener under its lock keeps the call from interleaving
                // with changes made under the same lock.
                synchronized (((SuccessListener) this.first).lock) {
                    OnSuccessListener listener = ((SuccessListener) this.first).listener;
                    if (listener != null) {
                        // getResult is reached only when a listener is present.
                        listener.onSuccess(((AuthTask) this.second).getResult());
                    }
                }
                return;
            }
            default: {
                HelpCenterCallback callback = (HelpCenterCallback) this.first;
                try {
                    // A missing key yields false; a string that is not JSON throws and is caught
                    // below, leaving the flag unchanged.
                    boolean issueExists = new JSONObject((String) this.second).optBoolean("issueExists", false);
                    callback.helper.setFlag(issueExists, "show_chat_icon_in_helpcenter");
                    // The pending entry for the current issue id is removed only when an issue
                    // exists.
                    if (issueExists) {
                        String issueId = callback.helper.issueId();
                        TokenManager.pendingIssues.remove(issueId);
                    }
                } catch (Exception e) {
                    // Any exception in the block, including a failed String cast of second, is
                    // logged here instead of propagating out of run.
                    com.google.android.gms.internal.firebase_auth_api.LogAndTimeFormat.logError("wbEvntHndlr",
                            "error in getting the issue exist flag", e);
                }
                return;
            }
        }
    }
}
