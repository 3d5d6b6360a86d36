/*
 * Handles the RequestResultEntity of a depot action the same way DepotActionCallback does. Success
 * reopens the depot through the controller, carrying the action's messages and error. Failure
 * hands the raw result to the controller's update listener.
 */
package app.depots;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.Presenter.PresenterCallback;

public final class DepotActionFallbackCallback extends AbstractAsyncServiceCallback {
    public final RalsaLioController controller;
    public final int depotId;

    public DepotActionFallbackCallback(RalsaLioController controller,
                                       PresenterCallback callback, int depotId) {
        super(callback);
        this.controller = controller;
        this.depotId = depotId;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // Nothing happens unless both the presenter callback and controller.updateListener are
        // non-null.
        if (callback != null && controller.updateListener != null) {
            RequestResultEntity resultEntity = (RequestResultEntity) result;
            // A null result or one that is not a RequestResultEntity would fail here, before the
            // branch.
            if (resultEntity.isSuccess()) {
                // The depot with depotId is requested again. Its response is shown with this
                // action's messages and error.
                controller.openDepot(depotId, resultEntity);
            } else {
                // A failed action is passed on unchanged, with no bundle.
                controller.updateListener.onResult(null, result);
            }
        }
    }
}
