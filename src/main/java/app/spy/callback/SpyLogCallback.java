package app.spy.callback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.simulator.ui.SimulatorFragment;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class SpyLogCallback extends AbstractAsyncServiceCallback {

    public SpyLogCallback(ScreenNavigator.AsyncCallListener navigationListener) {
        super(navigationListener);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // Any Serializable result is accepted without a cast. It opens the simulator view with no
        // extras.
        if (callback != null) {
            NavigationRequest nr = new NavigationRequest<>(SimulatorFragment.class, result, null);
            callback.onResult(nr);
        }
    }
}
