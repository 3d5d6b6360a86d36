/*
 * Runs store.query(name, tag, value) for a MeasurementService's client and returns its result. The
 * worker-thread check comes before the readiness check, so the thread is verified before the store
 * is touched.
 */
package app.analytics;

import java.util.concurrent.Callable;

public final class SecondaryQueryTask
implements Callable {
    public final MeasurementService owner;
    public final String name;
    public final String tag;
    public final String value;

    public SecondaryQueryTask(MeasurementService owner, String name, String tag, String value) {
        this.owner = owner;
        this.name = name;
        this.tag = tag;
        this.value = value;
    }

    @Override
    public final Object call() throws Exception {
        ClientProxy clientProxy = owner.client;
        clientProxy.checkOnWorkerThread();
        MeasurementStore store = clientProxy.store;
        ClientProxy.checkReady(store);
        String tag = this.tag;
        String value = this.value;
        return store.query(name, tag, value);
    }
}
