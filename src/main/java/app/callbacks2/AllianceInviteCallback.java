/*
 * Hands an asynchronous service result, cast to AllianceInviteEntity, to the update listener of a
 * CallbackHost, with a null arguments bundle.
 */
package app.callbacks2;

import app.map.holdings.HoldingsController;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.alliance.AllianceInviteEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator;

public final class AllianceInviteCallback extends AbstractAsyncServiceCallback {
    public final CallbackHost presenter;

    public AllianceInviteCallback(CallbackHost presenter, ScreenNavigator.AsyncCallListener listener) {
        super(listener);
        this.presenter = presenter;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // The listener is read when the result arrives; if it or the entity is null, the result is
        // dropped silently.
        HoldingsController.HoldingsResultListener host = presenter.updateListener;
        if(host == null || entity == null) {
            return;
        }
        host.onResult(null, (AllianceInviteEntity) entity);
    }
}
