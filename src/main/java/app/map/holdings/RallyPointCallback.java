/*
 * Answers a rally point load by showing RallyPointDialog with the result cast to RallyPointEntity.
 * The request is routed through the HoldingsController's view as a HoldingsResultListener, with
 * the holding's stored key, id and y coordinate as arguments.
 */
package app.map.holdings;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.RallyPointEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import org.pelrirel.android.v6.mvc.view.map.possessions.RallyPointDialog;
import app.mvc.model.Presenter;
import app.mvc.model.ViewRequest;

public final class RallyPointCallback extends AbstractAsyncServiceCallback {
    public final int coordY;
    public final int holdingId;
    public final String holdingKey;
    public final HoldingsController controller;

    public RallyPointCallback(HoldingsController controller,
                              Presenter.PresenterCallback callback,
                              String holdingKey, int holdingId, int y) {
        super(callback);
        this.controller = controller;
        this.holdingKey = holdingKey;
        this.holdingId = holdingId;
        this.coordY = y;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // The view is read at reply time, and a null view or null result drops the reply.
        if (this.controller.view != null && result != null) {
            final Class<RallyPointDialog> model = RallyPointDialog.class;
            final Bundle args = HoldingsController.createHoldingArgs(this.holdingId, this.coordY, this.holdingKey);
            // The cast throws ClassCastException for any result that is not a RallyPointEntity.
            final ViewRequest viewRequest =
                    new ViewRequest(model, (RallyPointEntity) result, args);
            ((HoldingsController.HoldingsResultListener) this.controller.view).onResult(args, viewRequest);
        }
    }
}
