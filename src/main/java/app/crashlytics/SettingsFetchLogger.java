/*
 * Logs an error with the task's exception when o() reports failure; both branches return null.
 */
package app.crashlytics;

import android.util.Log;

import androidx.annotation.NonNull;

public final class SettingsFetchLogger implements g4.a_2<Void, Object> {
    @Override
    public final Object a(@NonNull g4.g_2<Void> task) throws Exception {
        if (!task.o()) {
            Log.e("FirebaseCrashlytics", "Error fetching settings.", task.j());
            return null;
        }
        return null;
    }
}
