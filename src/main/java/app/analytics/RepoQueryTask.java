/*
 * Looks up a value in the measurement store. call first checks that it runs on the client's worker
 * thread, then checks that the store is ready. It returns whatever store.query gives for the name,
 * tag and value this task was built with.
 */
package app.analytics;

import java.util.concurrent.Callable;

public final class RepoQueryTask
implements Callable {
    public final MeasurementService owner;
    public final String name;
    public final String tag;
    public final String value;

    public RepoQueryTask(MeasurementService owner, String name, String tag, String value) {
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
