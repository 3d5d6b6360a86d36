/*
 * Saves deep-link query parameters and decides when recorded deep-link data is due for upload.
 * recordQueryParams turns a bundle into a path-plus-query URI string and stores it with the
 * current time in the session store. hasPendingData treats a stored timestamp above zero as
 * pending. shouldUpload also requires the configured timeout to have passed since that timestamp.
 */
package app.analytics;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

public final class DeepLinkRecorder {
    public final AppMeasurementContext context;

    public DeepLinkRecorder(AppMeasurementContext appMeasurementContext) {
        this.context = appMeasurementContext;
    }

    @WorkerThread
    public final void recordQueryParams(Bundle bundle, String str) {
        String str2;
        AppMeasurementContext appMeasurementContext = this.context;
        SessionStore h = appMeasurementContext.store;
        WorkerScheduler j = appMeasurementContext.scheduler;
        AppMeasurementContext.ensureReady(j);
        j.checkOnWorkerThread();
        if (!this.context.isRecordingDisabled()) {
            // An empty bundle produces no URI, so nothing is stored and the earlier timestamp is
            // kept.
            if (bundle.isEmpty()) {
                str2 = null;
            } else {
                // An empty source falls back to the path "auto". For example, source "" with key
                // a=1 yields auto?a=1.
                String str3 = true != str.isEmpty() ? str : "auto";
                Uri.Builder builder = new Uri.Builder();
                builder.path(str3);
                for (String next : bundle.keySet()) {
                    builder.appendQueryParameter(next, bundle.getString(next));
                }
                str2 = builder.build().toString();
            }
            if (!TextUtils.isEmpty(str2)) {
                AppMeasurementContext.ensureStoreReady(h);
                h.deepLinkUri.put(str2);
                AppMeasurementContext.ensureStoreReady(h);
                h.deepLinkTimestamp.set(System.currentTimeMillis());
            }
        }
    }

    public final boolean shouldUpload() {
        if (hasPendingData()) {
            AppMeasurementContext appMeasurementContext = this.context;
            long currentTimeMillis = System.currentTimeMillis();
            SessionStore h = appMeasurementContext.store;
            AppMeasurementContext.ensureStoreReady(h);
            // Example: with a timestamp of 1000 and a timeout of 500, upload is due from time 1501
            // on. At exactly 1500 the strict comparison still returns false.
            if (currentTimeMillis - h.deepLinkTimestamp.get() > ((long) appMeasurementContext.config.getLong(null, ConnectionState2.DEEP_LINK_TIMEOUT))) {
                return true;
            }
        }
        return false;
    }

    public final boolean hasPendingData() {
        SessionStore h = this.context.store;
        AppMeasurementContext.ensureStoreReady(h);
        return h.deepLinkTimestamp.get() > 0;
    }
}
