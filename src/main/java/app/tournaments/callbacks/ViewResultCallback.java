package app.tournaments.callbacks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import createjoin.CreateJoinResult;

/**
 * Opens CreateJoinResult with the raw result and no bundle.
 */
public final class ViewResultCallback extends AsyncServiceCallbackForView {
    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // The listener must be non-null because it is dereferenced unchecked; a null entity is
        // forwarded as is.
        NavigationRequest<CreateJoinResult> request = new NavigationRequest<>(CreateJoinResult.class, entity, null);
        callback.navigate(request);
    }

    public ViewResultCallback(ScreenNavigator.AsyncCallListener callback, Class controllerClass) {
        super(callback, controllerClass);
    }
}
