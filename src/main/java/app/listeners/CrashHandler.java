/*
 * Uncaught-exception handler that saves the failed Throwable's class name, stack trace and cause
 * trace to the default shared preferences. It then stops and unbinds the sound service of the
 * SoundFxActivity held in activityRef. If that activity has window focus, it starts LoginActivity
 * with the splash fragment and a crash flag. Finally it kills the current process. Each step is
 * guarded, so a missing app instance, reference or activity skips only that step and the process
 * is still killed.
 */
package app.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import java.lang.ref.WeakReference;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.activity.LoginActivity;
import org.pelrirel.android.v6.activity.SoundFxActivity;
import org.pelrirel.android.v6.util.CrashReporter;

import app.login.LoginSplashFragment;
import app.sound.MusicControl;

/**
 * Uncaught exception handler that stores the crash report and restarts the login screen.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Weak, so the handler does not keep the activity reachable, and it is null until assigned
     * elsewhere; a null reference or a cleared referent skips the sound and restart steps.
     */
    public WeakReference<SoundFxActivity> activityRef;

    /**
     * Saves the crash report to the default shared preferences, stops the sound service, reopens
     * the login screen if the activity has window focus and then kills the process.
     *
     * @param th Current {@link Thread}
     * @param ex {@link Throwable}
     */
    @Override
    public void uncaughtException(Thread th, Throwable ex) {
        if (ex != null) {
            try {
                String clazz = ex.getClass().getName();
                String stackTrace = CrashReporter.getStackTraceString(ex);

                // Stays null when the exception has no cause, and that null is what gets stored
                // under key_cause_log.
                String cause = null;
                Throwable originalEx = ex.getCause();
                if (originalEx != null) {
                    cause = CrashReporter.getStackTraceString(originalEx);
                }

                PelriRelV6App app = PelriRelV6App.instance;
                if (app != null) {
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(app);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("key_throwable_clazz_log", clazz);
                    editor.putString("key_stackTrace_log", stackTrace);
                    editor.putString("key_cause_log", cause);
                    // commit() writes synchronously, which matters because the process is killed a
                    // few steps later and an asynchronous write could be lost.
                    editor.commit();

                    CrashReporter.reportSent = false;
                }
            } catch (Exception t) {
                // Any failure while saving is only printed, so the cleanup and the process kill
                // below still run.
                t.printStackTrace();
            }
        }

        final PelriRelV6App app = PelriRelV6App.instance;
        if (app != null && activityRef != null) {
            final SoundFxActivity activity = activityRef.get();
            if (activity != null) {
                MusicControl musicCtrl = activity.soundService;
                // The sound service is stopped and unbound only when one is bound, and the field
                // is cleared afterwards so the activity no longer references it.
                if (musicCtrl != null) {
                    musicCtrl.stop();
                    activity.unbindService(activity.serviceConnection);
                    activity.soundService = null;
                }
                // The login screen is relaunched only when the crashed activity was focused in the
                // foreground, not when the app was in the background.
                if (activity.hasWindowFocus()) {
                    Intent defaultIntent = new Intent(app, LoginActivity.class);
                    defaultIntent.putExtra("view_class", LoginSplashFragment.class.getCanonicalName());
                    defaultIntent.putExtra("extra_app_crash", true);
                    Bundle extras = new Bundle();
                    extras.putBoolean("refresh_view", true);
                    defaultIntent.putExtras(extras);
                    // CLEAR_TOP brings an existing LoginActivity to the top and removes the
                    // activities above it.
                    defaultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(defaultIntent);
                }
            }
        }
        // System.exit(2) is reached only if killProcess on the current pid returns.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(2);
    }
}
