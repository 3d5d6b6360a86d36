/*
 * Adapts the async service layer to the presenter's openView for LorleZoFragment, where the result
 * needs no cast.
 */
package app.service.callbacks;

import java.io.Serializable;

import dorlanix.LorleZoFragment;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Opens LorleZoFragment with the service result. The result is passed uncast, with no
 * bundle.
 */
public final class ArmyServiceCallback extends AbstractAsyncServiceCallback {

    public ArmyServiceCallback(Presenter.PresenterCallback callback) {
        super(callback);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <E extends Serializable> void onServiceResult(E result) {
        NavigationRequest navigationRequest = new NavigationRequest<>(LorleZoFragment.class, result, null);
        // Unlike the guarded callbacks here, callback is used without a null check, so it must be
        // set before a result arrives.
        callback.openView(navigationRequest);
    }
}
