/*
 * Forwards each incoming push intent to NotificationIntentService. On Oreo and later it queues the
 * intent as job work; on older versions it holds a partial wake lock in the shared WakeLockHolder
 * and starts the service directly. The service releases that lock after handling the intent, so
 * the device stays awake from receipt until the notification is posted.
 */
package org.pelrirel.android.v6.pushnotification;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import org.pelrirel.android.v6.util.VersionUtil;

public class IOBroadcastReciever extends BroadcastReceiver {


    @SuppressWarnings("deprecation")
    @Override
    public void onReceive(Context context, Intent intent) {

        ComponentName comp = new ComponentName(context.getPackageName(),
                NotificationIntentService.class.getName());
        // Start the service, keeping the device awake while it is launching.
        if (VersionUtil.isAtLeastOreo())
            NotificationIntentService.enqueueWork(context, comp, NotificationIntentService.JOB_ID, intent);
        else {
            // A lock left over from an earlier broadcast is released before its reference is
            // overwritten, so it is not left held with nothing able to release it.
            if (WakeLockHolder.wakeLock != null && WakeLockHolder.wakeLock.isHeld())
                WakeLockHolder.wakeLock.release();
            PowerManager powerManager = (PowerManager) context
                    .getSystemService(Context.POWER_SERVICE);
            WakeLockHolder.wakeLock = powerManager.newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK, "WakeLock");
            WakeLockHolder.wakeLock.acquire();
            intent.setComponent(comp);
            context.startService(intent);
            // The result code is set only on the direct-start path; the queued-work path leaves it
            // unchanged.
            setResultCode(Activity.RESULT_OK);
        }
    }

}
