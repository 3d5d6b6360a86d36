/*
 * Packs the send result, uncast, into a NavigationRequest for WelbeRixFragment with a null bundle
 * and gives it to the inherited callback.
 */
package app.welberix;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.premium.diamonds.transfer.WelbeRixFragment;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

/**
 * Opens WelbeRixFragment with the result of a send.
 */
public final class WelbeRixSendCallback extends AbstractAsyncServiceCallback {

    public WelbeRixSendCallback(ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // When no callback is set, the send result is dropped and no screen opens.
        if (callback != null) {
            NavigationRequest sendRequest = new NavigationRequest<>(WelbeRixFragment.class, entity, null);
            callback.onResult(sendRequest);
        }
    }
}
