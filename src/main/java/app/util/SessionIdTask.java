/*
 * Runs one of two tasks by `mode`. Mode 0 works out the current session id and answers the
 * receiver in `second`. The id is non-null only when the session-id flag is on, analytics-storage
 * consent is granted, the stored session has not expired and the stored id is non-zero. A null id
 * goes straight to the receiver's H method, and any other id goes through the event dispatcher.
 * Every other mode passes an EventRecord to ReportController.handle.
 */
package app.util;

import android.os.RemoteException;

import com.google.android.gms.internal.measurement.oc_2;
import com.google.android.gms.internal.measurement.pc_2;
import com.google.android.gms.measurement.internal.zzha;

import events.EventRecord;
import reporting.ReportController;

public final class SessionIdTask implements Runnable {
    public final Object first;
    public final Object second;
    public final int mode;

    public SessionIdTask(int mode, Object first, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                final AppContext holderContext = ((SessionHolder) this.first).appContext;
                final HandlerComponent handlerComponent = holderContext.handlerComponent;
                AppContext.checkComponentInitialized(handlerComponent);
                ((pc_2) oc_2.b.a.b()).getClass();
                final AppContext appContext = handlerComponent.appContext;
                Long sessionId;
                // When the flag is off, the receiver still gets a null answer.
                if (appContext.config.isEnabled(null, FeatureFlags.SESSION_ID_ENABLED)) {
                    final PreferenceStore preferences = appContext.preferences;
                    AppContext.checkInitialized(preferences);
                    if (!preferences.getConsent().isGranted(zzha.ANALYTICS_STORAGE)) {
                        final Logger logger = appContext.logger;
                        AppContext.checkLoggerInitialized(logger);
                        logger.debug.log("Analytics storage consent denied; will not get session id");
                        sessionId = null;
                    } else {
                        AppContext.checkInitialized(preferences);
                        appContext.clock.getClass();
                        // Expiry is judged against System.currentTimeMillis(); the clock is only
                        // null-checked first. An expired session gives null even when an id is
                        // stored.
                        if (!preferences.isSessionExpired(System.currentTimeMillis())) {
                            AppContext.checkInitialized(preferences);
                            // Zero means no stored id. Example: a stored 0 ends in H(null), while
                            // a stored 1234 goes to deliverSessionId with 1234.
                            if (preferences.sessionId.get() != 0L) {
                                AppContext.checkInitialized(preferences);
                                sessionId = preferences.sessionId.get();
                            } else {
                                sessionId = null;
                            }
                        } else {
                            sessionId = null;
                        }
                    }
                } else {
                    final Logger logger = appContext.logger;
                    AppContext.checkLoggerInitialized(logger);
                    logger.debug.log("getSessionId has been disabled.");
                    sessionId = null;
                }
                // This is the same holder's context, read again for delivery and error logging.
                final AppContext sessionContext = ((SessionHolder) this.first).appContext;
                final com.google.android.gms.internal.measurement.c1_2 receiver = (com.google.android.gms.internal.measurement.c1_2) this.second;
                if (sessionId == null) {
                    try {
                        // A RemoteException from the receiver is logged and not rethrown.
                        receiver.H(null);
                    } catch (RemoteException e) {
                        final Logger logger = sessionContext.logger;
                        AppContext.checkLoggerInitialized(logger);
                        logger.error.logWith(e, "getSessionId failed with exception");
                    }
                } else {
                    final EventDispatcher eventDispatcher = sessionContext.eventDispatcher;
                    AppContext.checkInitialized(eventDispatcher);
                    eventDispatcher.deliverSessionId(receiver, sessionId);
                }
                break;
            }
            default: {
                // Any mode other than 0 lands here, so `first` must be a ReportController and
                // `second` an EventRecord.
                ReportController.handle((ReportController) this.first, (EventRecord) this.second);
                break;
            }
        }
    }
}
