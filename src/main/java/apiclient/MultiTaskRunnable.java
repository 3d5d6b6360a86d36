/*
 * Kind 0 signals a connected client, 1 force-releases a timed-out wake lock, 2 invokes a pending
 * callback under its holder's lock, and 3 reschedules this runnable. Any other kind clears
 * anonymous user data.
 */
package apiclient;

import android.util.Log;

import go.SchedulerHost;
import storage.DataStore;
import storage.KeyValueBackend;
import tasks.Callback;
import tasks.CallbackHolder;
import user.AnonymousUser;
import wakelock.WakeLock;

/**
 * Runs one of several small tasks on its payload, chosen by {@code kind}.
 */
public final class MultiTaskRunnable implements Runnable {
    public final int kind;
    public final Object payload;

    public MultiTaskRunnable(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {

            case 0: {
                (((ClientHandle) payload)).handleConnected();
            }

            break;

            case 1: {
                final WakeLock wakeLock = (WakeLock) payload;
                // Holds the lock's monitor so the held check and the releases cannot interleave
                // with other code that synchronizes on wakeLock.lock.
                synchronized (wakeLock.lock) {
                    if (wakeLock.isHeld()) {
                        Log.e("WakeLock", String.valueOf(wakeLock.tag).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
                        wakeLock.releaseOnce();
                        // One release is not enough when the lock was acquired more than once.
                        if (wakeLock.isHeld()) {
                            wakeLock.count = 1;
                            wakeLock.releaseAll();
                        }
                    }
                }
            }

            break;

            case 2: {
                synchronized (((CallbackHolder) payload).lock) {
                    Callback pendingResult = ((CallbackHolder) payload).callback;
                    if (pendingResult != null) {
                        pendingResult.invoke();
                    }
                }
            }

            break;

            case 3: {
                SchedulerHost client = ((SchedulerHost) payload);
                // Passes this runnable itself, so the scheduled run takes case 3 again.
                client.scheduler.schedule(this, 0L);
            }

            break;

            default:
                // Removes the anon_user_id_map entry from the backend and resets anon_user_data to
                // an empty JSON object.
                DataStore store = ((AnonymousUser) payload).repository.store;
                ((KeyValueBackend) store.backend).remove("anon_user_id_map");
                store.putString("anon_user_data", "{}");
        }
    }
}
