/*
 * Handler on a given Looper that routes two message ids to the owning ApiClientManager. Id 2 calls
 * ApiClientManager.resume, and id 1 reconnects under the manager's lock when shouldReconnect is
 * true. Any other id is logged as unknown and dropped.
 */
package apiclient;

import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.locks.Lock;

public final class TaskHandler extends q3.n_2 {
    public final ApiClientManager owner;

    @Override
    public final void handleMessage(Message msg) {
        int what = msg.what;
        ApiClientManager manager = this.owner;
        if (what != 1) {
            if (what != 2) {
                Log.w("GoogleApiClientImpl", "Unknown message id: " + what);
                return;
            } else {
                ApiClientManager.resume(manager);
                return;
            }
        }
        // shouldReconnect and reconnect run under one lock, so the condition cannot change between
        // the check and the reconnect.
        Lock lock = manager.lock;
        lock.lock();
        try {
            if (manager.shouldReconnect()) {
                manager.reconnect();
            }
        } finally {
            lock.unlock();
        }
    }

    public TaskHandler(ApiClientManager owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }
}
