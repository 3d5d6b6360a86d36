/*
 * Runs one of several actions, chosen by kind, on a target and an argument captured when the task
 * is built. Each branch casts target and argument to its own types, so a kind paired with the
 * wrong objects fails with ClassCastException inside run(). Kind 0 makes a referrer call on the
 * worker thread. Kind 1 runs app processing on the event manager. Kind 2 reports whether
 * collection is enabled to a receiver. Kind 3 sends a JSON array of analytics events. Any other
 * kind removes listed keys from a JSON object held in a key-value store.
 */
package app.util;

import android.content.ServiceConnection;
import android.os.Bundle;

import analytics.LaunchSyncManager;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzq;
import com.helpshift.network.exception.HSRootApiException;
import common.Preconditions;
import config.ConfigManager;
import logging.DebugLogger;
import storage.KeyValueStore;
import app.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DispatchRunnable implements Runnable {
    /**
     * 0 to 3 select the named branches, and every other value falls to the default branch.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public DispatchRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        switch (kind) {
            case 0:
                ReferrerHolder referrerHolder = (ReferrerHolder) target;
                ReferrerConnection referrerConnection = referrerHolder.connection;
                com.google.android.gms.internal.measurement.r0_2 referrerService = (com.google.android.gms.internal.measurement.r0_2) argument;
                AppContext appContext = referrerConnection.appContext;
                ServiceStateHelper serviceStateHelper = appContext.workerState;
                // The worker state must be initialized and the current thread checked before the
                // bundle is built and the referrer call is made.
                AppContext.requireInitialized(serviceStateHelper);
                serviceStateHelper.verifyThread();
                Bundle bundle = new Bundle();
                bundle.putString("package_name", referrerHolder.packageName);
                // Any exception from the referrer call is logged and swallowed, so control always
                // reaches the second thread check below.
                try {
                    if (referrerService.M(bundle) == null) {
                        Logger logger = appContext.logger;
                        AppContext.requireInitialized(logger);
                        logger.errors.log("Install Referrer Service returned a null response");
                    }
                } catch (Exception e) {
                    Logger logger2 = appContext.logger;
                    AppContext.requireInitialized(logger2);
                    String message = e.getMessage();
                    logger2.errors.logArg(message, "Exception occurred while retrieving the Install Referrer");
                }
                ServiceStateHelper serviceStateHelper2 = appContext.workerState;
                AppContext.requireInitialized(serviceStateHelper2);
                serviceStateHelper2.verifyThread();
                throw new IllegalStateException("Unexpected call on client side");
            case 1:
                DispatchHelper dispatchHelper = (DispatchHelper) target;
                // ensureStarted runs before the manager is read again. After that, the thread is
                // checked and ensureReady is called, all before any app processing.
                dispatchHelper.manager.ensureStarted();
                EventManager eventManager = dispatchHelper.manager;
                eventManager.workerState().verifyThread();
                eventManager.ensureReady();
                zzq metadata = (zzq) argument;
                // processApp is reached only after this check on the metadata succeeds.
                Preconditions.checkNotEmpty(metadata.a);
                eventManager.processApp(metadata);
                return;
            case 2:
                AppMeasurementDynamiteService appMeasurementDynamiteService = (AppMeasurementDynamiteService) target;
                EventDispatcher eventDispatcher = appMeasurementDynamiteService.c.dispatcher;
                AppContext.requirePresent(eventDispatcher);
                AppContext appContext2 = appMeasurementDynamiteService.c;
                // A null collectionEnabled counts as false, so only an explicit TRUE sends true.
                // Null gives false, FALSE gives false, and TRUE gives true.
                eventDispatcher.returnBoolean((com.google.android.gms.internal.measurement.c1_2) argument, appContext2.collectionEnabled != null && appContext2.collectionEnabled.booleanValue());
                return;
            case 3:
                try {
                    LaunchSyncManager.sendEvents((LaunchSyncManager) target, (JSONArray) argument, false);
                    return;
                } catch (HSRootApiException e2) {
                    DebugLogger.logError("analyticsMngr", "Failed to send quit event", e2);
                    return;
                }
            default:
                ConfigManager configManager = (ConfigManager) ((com.google.android.gms.internal.measurement.a4_2) target).b;
                // Calling getClass() throws NullPointerException here if the wrapped ConfigManager
                // is null, before any store access.
                configManager.getClass();
                String payload = (String) argument;
                // The task returns without change when the payload is empty or not valid JSON.
                if (!StringUtils.isEmpty(payload) && JsonUtils.isValidJson(payload)) {
                    KeyValueStore keyValueStore = configManager.store;
                    String storedData = keyValueStore.getString("additional_hc_data");
                    // With nothing stored there is nothing to remove, so the task returns without
                    // writing.
                    if (!StringUtils.isEmpty(storedData)) {
                        try {
                            JSONArray jSONArray = new JSONObject(payload).getJSONArray("data");
                            JSONObject jSONObject = new JSONObject(storedData);
                            // Removes each key named in the payload's "data" array and skips names
                            // the stored object lacks. For example, stored {"x":1,"y":2} with
                            // payload {"data":["x","z"]} saves {"y":2}.
                            for (int index = 0; index < jSONArray.length(); index++) {
                                String string = jSONArray.getString(index);
                                if (jSONObject.has(string)) {
                                    jSONObject.remove(string);
                                }
                            }
                            keyValueStore.putString("additional_hc_data", jSONObject.toString());
                            return;
                        } catch (Exception e3) {
                            DebugLogger.logError("ConfigMangr", "error in deleting helpcenter data", e3);
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
        }
    }

    /**
     * Builds a kind 0 task with the holder as target and the referrer service as argument.
     */
    public DispatchRunnable(ReferrerHolder referrerHolder, com.google.android.gms.internal.measurement.r0_2 referrerService, ServiceConnection serviceConnection) {
        this.kind = 0;
        this.target = referrerHolder;
        this.argument = referrerService;
    }
}
