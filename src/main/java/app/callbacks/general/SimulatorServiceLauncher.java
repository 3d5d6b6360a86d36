/*
 * Presenter that builds the simulator async service and wires its result back to its own
 * updateListener.
 */
package app.callbacks.general;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.BasePresenter;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.simulator.SimulatorAsyncService;

public final class SimulatorServiceLauncher extends BasePresenter {

    /**
     * Inside the anonymous callback, this.callback is the callback's own field, which was set from
     * the presenter's callback when the service was created. The result is handed on together with
     * the bundle captured here.
     */
    public final SimulatorAsyncService createSimulatorService(final Bundle bundle) {
        return AsyncServiceFactory.createAsyncService(SimulatorAsyncService.class,
                new AbstractAsyncServiceCallback(this.callback) {
                    public final <E extends Serializable> void onServiceResult(E entity) {
                        if (this.callback != null) {
                            SimulatorServiceLauncher.this.updateListener.onResult(bundle, entity);
                        }
                    }
                });
    }
}
