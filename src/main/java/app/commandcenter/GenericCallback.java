/*
 * Forwards any Serializable service result to GenericView, uncast, in a navigation request with no
 * bundle. No result type can fail here, and without a listener the result is dropped.
 */
package app.commandcenter;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.simulator.GenericView;

public final class GenericCallback extends AbstractAsyncServiceCallback {
    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            callback.onResult(new NavigationRequest<>(GenericView.class, result, null));
        }
    }

    public GenericCallback(ScreenNavigator.AsyncCallListener callback) {
        super(callback);
    }
}
