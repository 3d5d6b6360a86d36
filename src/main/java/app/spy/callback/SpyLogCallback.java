package app.spy.callback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.simulator.GenericView;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class SpyLogCallback extends AbstractAsyncServiceCallback {

    public SpyLogCallback(ScreenNavigator.AsyncCallListener navigationListener) {
        super(navigationListener);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // Any Serializable result is accepted without a cast. It opens the generic view with no
        // extras.
        if (callback != null) {
            NavigationRequest nr = new NavigationRequest<>(GenericView.class, result, null);
            callback.onResult(nr);
        }
    }
}
