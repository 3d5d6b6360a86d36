/*
 * Delivers an alliance invite answer to a listener instead of opening a view: the result goes to
 * the ControllerHolder's updateListener with no bundle. Nothing happens when either the listener
 * or the result is null.
 */
package app.alvira;

import java.io.Serializable;

import app.map.holdings.HoldingsController.HoldingsResultListener;
import app.mvc.model.Presenter.PresenterCallback;

import org.pelrirel.android.v6.mvc.entity.alliance.AllianceInviteEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class AllianceInviteCallback extends AbstractAsyncServiceCallback {
    public final ControllerHolder controllerHolder;

    public AllianceInviteCallback(ControllerHolder controllerHolder, PresenterCallback presenterCallback) {
        super(presenterCallback);
        this.controllerHolder = controllerHolder;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        HoldingsResultListener holdingsResultListener = this.controllerHolder.updateListener;
        if (holdingsResultListener != null && result != null) {
            // A non-null result of any type other than AllianceInviteEntity throws here.
            holdingsResultListener.onResult(null, (AllianceInviteEntity) result);
        }
    }
}
