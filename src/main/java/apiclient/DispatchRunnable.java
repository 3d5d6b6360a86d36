/*
 * The kind field selects the action on payload. Kind 0 treats the payload as a ConnectionState and
 * cancels one availability notification through its context. Any other kind reads a weakly held
 * DeferredTarget from the payload and runs it if it is still alive.
 */
package apiclient;

import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.internal.measurement.a4_2;

import java.lang.ref.WeakReference;

import callback.DeferredTarget;
import playservices.PlayServicesUtil;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object payload;

    public DispatchRunnable(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ConnectionState connectionState = (ConnectionState) payload;
                Context secondary = connectionState.context;
                // getAndSet(true) lets only the first run in the process reach the cancel; later
                // runs see true and skip it.
                if (!PlayServicesUtil.availabilityNotificationsCanceled.getAndSet(true)) {
                    try {
                        NotificationManager notificationManager = (NotificationManager) secondary.getSystemService("notification");
                        if (notificationManager != null) {
                            notificationManager.cancel(10436);
                        }
                    } catch (SecurityException e) {
                        // A SecurityException from the notification service is logged at debug
                        // level and swallowed.
                        Log.d("GooglePlayServicesUtil", "Suppressing Security Exception %s in cancelAvailabilityErrorNotifications.", e);
                    }
                }
            }

            break;

            default:
                DeferredTarget target = (DeferredTarget) ((WeakReference) ((a4_2) payload).a).get();
                // The target is only weakly referenced, so it may already have been collected; in
                // that case nothing runs.
                if (target != null) {
                    target.onDeferredRun();
                }
        }
        return;
    }
}
