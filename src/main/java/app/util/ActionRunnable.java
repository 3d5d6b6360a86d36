/*
 * Runs one of four actions picked by `mode`, reading its inputs from the untyped `first` and
 * `second` slots. Mode 0 sends a zzq app-launch record through the session's client and then does
 * the follow-up steps. Mode 1 shows a dialog from a village fragment. Mode 2 runs a Callable and
 * completes a ResultTask with its result or failure. Any other mode reads a JSON action list and
 * clears a help-center user trail. `run` casts the slots without checking, so the objects passed
 * in must match the mode or a ClassCastException follows.
 */
package app.util;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzq;

import async.ResultTask;
import common.Preconditions;
import helpcenter.HelpCenterState;
import logging.HsLog;

import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;

import org.pelrirel.android.v6.dialog.DiamondAnimationDialog;
import village.VillageFragment;

public final class ActionRunnable implements Runnable {
    /**
     * Holds the mode-specific input, as does `second`; only the mode fixes their types.
     */
    public final Object first;
    public final Object second;
    public final int mode;

    public ActionRunnable(int mode, Object first, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    /**
     * Sets mode 2 and puts the callable in `first` and the task in `second`, which is the layout
     * case 2 casts back.
     */
    public ActionRunnable(ResultTask task, Callable callable) {
        this.mode = 2;
        this.second = task;
        this.first = callable;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                final zzq record = (zzq) this.second;
                final MeasurementSession measurementSession = (MeasurementSession) this.first;
                final AppInstanceIdClient client = measurementSession.client;
                final AppContext appContext = measurementSession.appContext;
                // With no client the launch record is dropped after logging, and nothing here
                // retries it.
                if (client == null) {
                    final Logger logger = appContext.logger;
                    AppContext.checkLoggerInitialized(logger);
                    logger.error.log("Discarding data. Failed to send app launch");
                    return;
                }
                try {
                    // The record must be non-null before it is handed to the client.
                    Preconditions.checkNotNull(record);
                    client.sendAppLaunch(record);
                    // The store update, pending dispatch and onServiceUsed run only after
                    // sendAppLaunch returns normally.
                    appContext.getLocalStore().update();
                    measurementSession.dispatchPending(client, null, record);
                    measurementSession.onServiceUsed();
                } catch (RemoteException ex) {
                    final Logger logger = appContext.logger;
                    AppContext.checkLoggerInitialized(logger);
                    logger.error.logWith(ex, "Failed to send app launch to the service");
                    return;
                }
                break;
            }

            case 1: {
                ((DiamondAnimationDialog)this.second).show(((VillageFragment)this.first).mCallbackSafeFragmentManager, "DiamondAnimationDialog");
                break;
            }

            case 2: {
                final ResultTask task = (ResultTask) this.second;
                try {
                    final Callable callable = (Callable)this.first;
                    final Object call = callable.call();
                    task.setResult(call);
                    return;
                }
                catch (Exception ex) {
                    // Checked and runtime exceptions reach the task unchanged.
                    task.setException(ex);
                    return;
                }
                catch (Throwable t) {
                    // Any other Throwable, such as an Error, is wrapped in a RuntimeException so
                    // the task still gets an exception and the worker thread does not die.
                    task.setException(new RuntimeException(t));
                    return;
                }
            }
            default: {
                try {
                    // Each element must be an object with an "actionType" string, or a
                    // JSONException ends the loop; actions read before it stay applied. Example:
                    // [{"actionType":"CLEARUSERTRAIL"},{"actionType":"other"}] clears the trail,
                    // because the match ignores case, and then only logs the second entry.
                    final JSONArray jsonArray = new JSONArray((String) this.second);
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        final String string = jsonArray.getJSONObject(i).getString("actionType");
                        HsLog.debug(null, "HSHelpcenterEventsHandler", "Received action type " + string);
                        if ("clearUserTrail".equalsIgnoreCase(string)) {
                            ((HelpCenterState)((com.google.android.gms.internal.measurement.a4_2)this.first).b).userTrail.clear();
                        }
                    }
                }
                catch (JSONException ex2) {
                    HsLog.error("HSHelpcenterEventsHandler", "Error in reading action type content ", ex2);
                }
                return;
            }
        }
    }

}
