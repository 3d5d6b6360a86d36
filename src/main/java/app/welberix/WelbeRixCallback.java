/*
 * Turns the service result into a NavigationRequest that targets the fragment class, with the
 * entity as data and a null bundle, and passes it on through the inherited callback.
 */
package app.welberix;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.premium.diamonds.transfer.WelbeRixFragment;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

/**
 * Opens WelbeRixFragment with the get result.
 */
public final class WelbeRixCallback extends AbstractAsyncServiceCallback {

    public WelbeRixCallback(ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // If the callback is null, the result is discarded.
        if (callback != null) {
            NavigationRequest getRequest = new NavigationRequest<>(WelbeRixFragment.class, entity, null);
            callback.onResult(getRequest);
        }
    }
}
