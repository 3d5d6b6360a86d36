/*
 * Forwards the service result, uncast and with no bundle, to the listener as a navigation request
 * for CreateJoinResult.
 */
package app.lannetra;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import createjoin.CreateJoinResult;

public final class DetailViewCallback extends AsyncServiceCallbackForView {
    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        final NavigationRequest request = new NavigationRequest<>(CreateJoinResult.class, result, null);
        callback.onResult(request);
    }

    /**
     * viewClass goes only to the AsyncServiceCallbackForView constructor. onServiceResult targets
     * CreateJoinResult whatever its value.
     */
    public DetailViewCallback(ScreenNavigator.AsyncCallListener callback, Class viewClass) {
        super(callback, viewClass);
    }
}
