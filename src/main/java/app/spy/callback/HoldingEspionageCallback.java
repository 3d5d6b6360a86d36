/*
 * Opens the espionage view once an asynchronous service result arrives, passing the result as the
 * view's entity and the holding id fixed at construction inside the extras bundle.
 */
package app.spy.callback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.util.BundleFactory;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.IEspionageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageView;

public final class HoldingEspionageCallback extends AbstractAsyncServiceCallback {

    public final int holdingId;

    public HoldingEspionageCallback(int id, ScreenNavigator.AsyncCallListener navigationListener) {
        super(navigationListener);
        holdingId = id;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        Bundle extras = BundleFactory.withInt(1, "espHoldType");
        extras.putInt("initial_selected_holding_id", holdingId);

        // The cast throws ClassCastException if the service result is not an IEspionageEntity, so
        // this callback suits only services that return one.
        NavigationRequest nr = new NavigationRequest<>(EspionageView.class, (IEspionageEntity) result, extras);
        if (callback != null) {
            callback.onResult(nr);
        }

    }
}
