/*
 * Same navigation as the army service callback: the result goes uncast to LorleZoFragment through
 * openView.
 */
package app.service.callbacks;

import java.io.Serializable;

import dorlanix.LorleZoFragment;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Opens LorleZoFragment with the raw result and no bundle.
 */
public final class ArmyTurnCallback extends AbstractAsyncServiceCallback {

    public ArmyTurnCallback(Presenter.PresenterCallback callback) {
        super(callback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        NavigationRequest navigationRequest = new NavigationRequest<>(LorleZoFragment.class, result, null);
        // There is no null guard on callback, so a null presenter callback throws
        // NullPointerException when the result arrives.
        callback.openView(navigationRequest);
    }
}
