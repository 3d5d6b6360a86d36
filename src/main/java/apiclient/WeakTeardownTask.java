/*
 * Runnable that calls ApiClientManager.resume on a manager held only by a WeakReference, so a
 * queued task doesn't keep the manager alive. Once the manager is collected, run does nothing.
 */
package apiclient;

import java.lang.ref.WeakReference;

public final class WeakTeardownTask extends TeardownTask {
    public final WeakReference managerRef;

    @Override
    public final void run() {
        ApiClientManager manager = (ApiClientManager) this.managerRef.get();
        if (manager == null) {
            return;
        }
        ApiClientManager.resume(manager);
    }

    public WeakTeardownTask(ApiClientManager manager) {
        this.managerRef = new WeakReference<>(manager);
    }
}
