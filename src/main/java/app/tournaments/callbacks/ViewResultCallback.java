/*
 * Sends every service result, including null, to the inherited listener as a navigation request
 * for CreateAllianceFragment. Its AsyncServiceCallbackForView superclass receives whatever
 * controller class the caller supplies.
 */
package app.tournaments.callbacks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.alliance7.CreateAllianceFragment;

/**
 * Opens CreateAllianceFragment with the raw result and no bundle.
 */
public final class ViewResultCallback extends AsyncServiceCallbackForView {
    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        NavigationRequest request = new NavigationRequest(CreateAllianceFragment.class, entity, null);
        callback.onResult(request);
    }

    public ViewResultCallback(ScreenNavigator.AsyncCallListener callback, Class controllerClass) {
        super(callback, controllerClass);
    }
}
