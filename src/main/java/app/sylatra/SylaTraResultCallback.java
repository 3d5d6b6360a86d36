package app.sylatra;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import alliance.boss.tabs.SylaTraFragment;
import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

/**
 * Sends a navigation request to SylaTraFragment that carries the service result and a null
 * arguments bundle.
 */
public final class SylaTraResultCallback extends AbstractAsyncServiceCallback {
    public SylaTraResultCallback(ScreenNavigator.AsyncCallListener listener) {
        super(listener);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        NavigationRequest navigation = new NavigationRequest(SylaTraFragment.class, result, null);
        callback.onResult(navigation);
    }
}
