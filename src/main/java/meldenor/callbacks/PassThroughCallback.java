/*
 * Opens PassThroughFragment with whatever result arrives, sending an argument-free navigation
 * request to the constructor's listener. Nothing is sent when the listener is null.
 */
package meldenor.callbacks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

import passthrough.PassThroughFragment;

public final class PassThroughCallback extends AbstractAsyncServiceCallback {

    public PassThroughCallback(ScreenNavigator.AsyncCallListener callback) {
        super(callback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            // No entity cast is applied, so any Serializable result, including null, is passed on
            // unchanged.
            NavigationRequest<Serializable> request = (NavigationRequest<Serializable>)
                new NavigationRequest(PassThroughFragment.class, entity, null);
            callback.onResult(request);
        }
    }
}
