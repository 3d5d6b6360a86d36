/*
 * Callable that, on the client proxy's worker thread, makes sure the proxy's dismiss listener is
 * initialized and returns whatever the listener's lookup yields for the stored key.
 */
package app.analytics;

import java.util.concurrent.Callable;

public final class FetchCallable implements Callable {
    public final ClientCallBase client;
    public final String key;

    public FetchCallable(ClientCallBase clientCallBase, String str) {
        this.client = clientCallBase;
        this.key = str;
    }

    @Override
    public final Object call() throws Exception {
        this.client.proxy.checkOnWorkerThread();
        ItemDialogDismissListener listener = this.client.proxy.dismissListener;
        ClientProxy.ensureInitialized(listener);
        return listener.lookup(this.key);
    }
}
