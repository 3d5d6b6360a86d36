/*
 * Hands the inherited callback a NavigationRequest for GreatPersonProfileView that carries the
 * result.
 */
package app.meldenor.callbacks;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.view.meldenor.profile.GreatPersonProfileView;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Opens GreatPersonProfileView with whatever entity arrives, unchanged and with no arguments.
 */
public final class ProfileForwardCallback extends AbstractAsyncServiceCallback {

    public ProfileForwardCallback(ScreenNavigator.AsyncCallListener listener) {
        super(listener);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // A null inherited callback means the result is dropped.
        if (callback == null) return;

        // The raw constructor skips any type check, so any Serializable result, null included, is
        // accepted here.
        NavigationRequest<E> request = new NavigationRequest(
                GreatPersonProfileView.class, entity, null);
        callback.onResult(request);
    }

}
