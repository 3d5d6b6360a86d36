/*
 * Wraps a service result in a navigation request that targets the simulator screen.
 */
package commandcenter2;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.simulator.ui.SimulatorFragment;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Opens the simulator screen with the raw result and no arguments bundle.
 */
public final class PlainResultCallback extends AbstractAsyncServiceCallback {
    public PlainResultCallback(ScreenNavigator.AsyncCallListener callListener) {
        super(callListener);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // With no navigation listener the result is dropped and no screen opens.
        if (callback != null) {
            // The result is passed uncast, so any Serializable reaches the simulator screen.
            callback.onResult(
                    new NavigationRequest<>(SimulatorFragment.class, result, null));
        }
    }
}
