/*
 * Groups unrelated stateless helpers and callbacks: a one-entry Bundle builder, a five-part
 * StringBuilder, a Task continuation that logs whether a crash report was enqueued and then
 * deletes its file, a feature-manager callback that forwards its flag, and a version provider that
 * reports an app's target SDK. No method touches shared state, so they can be called in any order.
 */
package androidx.browser.trusted;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.util.Log;

import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.internal.FeatureManager;

import app.crossprocess.CrashReportFile;


import java.io.File;

import logging.Logger;

import app.version.LibraryVersionRegistrar;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class IntBundles implements FeatureManager.Callback, Continuation<Object, Object>, LibraryVersionRegistrar.ContextVersionProvider<Context> {
    /**
     * The argument order is value then key, so withInt(5, "count") gives a Bundle whose only entry
     * maps "count" to 5.
     */
    public static Bundle withInt(int value, String key) {
        Bundle bundle = new Bundle();
        bundle.putInt(key, value);
        return bundle;
    }

    /**
     * Returns the builder rather than a String so the caller can keep appending; part1 seeds the
     * builder and must not be null, since the StringBuilder constructor throws
     * NullPointerException on it.
     */
    public static StringBuilder builderOf(String part1, String part2, String part3, String part4, String part5) {
        return new StringBuilder(part1).append(part2).append(part3).append(part4).append(part5);
    }

    // Reports success once the report is enqueued, whether or not its file could be deleted.
    @Override
    public final Object then(Task<Object> authTask) {
        if (authTask.isSuccessful()) {
            CrashReportFile crashReportFile = (CrashReportFile) authTask.getResult();
            Logger.log(null, "FirebaseCrashlytics", "Crashlytics report successfully enqueued to DataTransport: " + crashReportFile.getSessionId());
            // Deletion happens only on the success path, so a report that could not be enqueued
            // keeps its file on disk.
            File reportFile = crashReportFile.getReportFile();
            boolean delete = reportFile.delete();
            if (delete) {
                Logger.log(null, "FirebaseCrashlytics", "Deleted report file: " + reportFile.getPath());
            } else {
                Log.w("FirebaseCrashlytics", "Crashlytics could not delete report file: " + reportFile.getPath());
            }
            return Boolean.TRUE;
        } else {
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", authTask.getException());
        }
        return Boolean.FALSE;
    }

    @Override
    public final void onCompleted(boolean enabled) {
        AppEventsManager$start$1.f(enabled);
    }

    @Override
    public final String getVersion(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // Gives the target SDK as decimal text, so 34 becomes "34"; a null ApplicationInfo yields
        // empty text instead of throwing.
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }
}
