/*
 * Casts the service result to VacantionModEntity and forwards it to the async-call listener as a
 * navigation request. It does nothing when no listener was supplied.
 */
package app.premium.callbacks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.premium.VacantionModEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.view.premium.VacationModView;

/**
 * Opens the mvc VacationModView (the built copy) with the service result and no extra bundle.
 */
public final class VacationCallback extends AbstractAsyncServiceCallback {
    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // A null result passes the cast and is still sent on, so a request carrying a null entity
        // reaches the listener; any other type throws ClassCastException.
        if (callback != null) {
            NavigationRequest newNav = new NavigationRequest(VacationModView.class, (VacantionModEntity) entity, null);
            callback.onResult(newNav);
        }
    }

    public VacationCallback(ScreenNavigator.AsyncCallListener callback) {
        super(callback);
    }
}
