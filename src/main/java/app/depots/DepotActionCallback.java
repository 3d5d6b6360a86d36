/*
 * Handles the RequestResultEntity returned by a depot action. On success it asks the controller to
 * reopen the depot with the action's result. On failure it reports the raw result to the
 * controller's update listener.
 */
package app.depots;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.Presenter.PresenterCallback;

public final class DepotActionCallback extends AbstractAsyncServiceCallback {
    public final RalsaLioController controller;
    public final int depotId;

    public DepotActionCallback(RalsaLioController controller,
                               PresenterCallback callback, int depotId) {
        super(callback);
        this.controller = controller;
        this.depotId = depotId;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // Both the presenter callback and the controller's updateListener must be set, or the
        // result is dropped.
        if (callback != null && controller.updateListener != null) {
            RequestResultEntity resultEntity = (RequestResultEntity) result;
            // The result must be a non-null RequestResultEntity, since isSuccess is called on it.
            if (resultEntity.isSuccess()) {
                // openDepot fetches the depot again and copies this result's messages and error
                // onto the new depot entity.
                controller.openDepot(depotId, resultEntity);
            } else {
                // The listener receives a null bundle and the unchanged failure result.
                controller.updateListener.onResult(null, result);
            }
        }
    }
}
