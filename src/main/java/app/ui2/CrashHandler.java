/*
 * Handles an uncaught exception in four steps. It saves the exception's class name, stack trace
 * and cause trace to the default shared preferences. It then shuts down a still-living
 * SoundFxActivity's title controller and service binding, and asks for the login splash screen if
 * that activity has focus. Finally it kills the process. Saving and teardown both happen only
 * while PelriRelV6App.instance is set.
 */
package app.ui2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import java.lang.ref.WeakReference;

import app.login.LoginSplashFragment;

import title.TitleController;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.activity.LoginActivity;
import org.pelrirel.android.v6.activity.SoundFxActivity;
import org.pelrirel.android.v6.util.ExceptionHandlerConfig;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Weak, so the handler does not keep the activity alive; a null or cleared reference skips
     * both teardown and relaunch.
     */
    public WeakReference<SoundFxActivity> activityRef;

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        if (throwable != null) {
            try {
                String className = throwable.getClass().getName();
                String stringTraceOf = ExceptionHandlerConfig.stringTraceOf(throwable);
                Throwable cause = throwable.getCause();
                // Stored as null when the throwable has no cause.
                String causeTrace = (cause != null ? ExceptionHandlerConfig.stringTraceOf(cause) : null);
                PelriRelV6App instance = PelriRelV6App.instance;
                if (instance != null) {
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(instance).edit();
                    editor.putString("key_throwable_clazz_log", className);
                    editor.putString("key_stackTrace_log", stringTraceOf);
                    editor.putString("key_cause_log", causeTrace);
                    // commit writes synchronously, so the entries reach storage before killProcess
                    // below ends the process; apply would only queue the write.
                    editor.commit();
                    ExceptionHandlerConfig.crashLogPending = false;
                }
            }
            catch (Exception ex) {
                // Logging failures are swallowed so that teardown and the process kill still run.
                ex.printStackTrace();
            }
        }
        if (PelriRelV6App.instance != null) {
            WeakReference<SoundFxActivity> weakReference = this.activityRef;
            if (weakReference != null) {
                SoundFxActivity activity = (SoundFxActivity) weakReference.get();
                if (activity != null) {
                    TitleController titleController = activity.titleController;
                    if (titleController != null) {
                        titleController.stop();
                        // The controller is stopped before the service is unbound, then nulled so
                        // the activity no longer references it.
                        activity.unbindService(activity.serviceConnection);
                        activity.titleController = null;
                    }
                    // The login splash is requested only when the activity's window currently has
                    // focus.
                    if (activity.hasWindowFocus()) {
                        Intent intent = new Intent(PelriRelV6App.instance, LoginActivity.class);
                        intent.putExtra("view_class", LoginSplashFragment.class.getCanonicalName());
                        intent.putExtra("extra_app_crash", true);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("refresh_view", true);
                        intent.putExtras(bundle);
                        intent.setFlags(67108864);
                        activity.startActivity(intent);
                    }
                }
            }
        }
        // Reached on every path, including a null throwable or a missing activity.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(2);
    }
}
