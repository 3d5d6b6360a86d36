/*
 * Answers a barbarian camp load by showing BarbarianCampDialog with the BarbarianCampEntity
 * result, handed to the HoldingsController's view as a HoldingsResultListener. Besides the holding
 * key, id and y coordinate, it also carries a subId.
 */
package app.map.holdings;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.BarbarianCampEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import org.pelrirel.android.v6.mvc.view.map.possessions.BarbarianCampDialog;
import app.mvc.model.Presenter;
import app.mvc.model.ViewRequest;

public final class BarbarianCampCallback extends AbstractAsyncServiceCallback {
    public final int coordY;
    public final int holdingId;
    public final String holdingKey;
    /**
     * Used only as the "subId" dialog argument.
     */
    public final String subId;
    public final HoldingsController controller;

    public BarbarianCampCallback(HoldingsController controller,
                                 Presenter.PresenterCallback callback, String holdingKey, int holdingId, int y, String subId) {
        super(callback);
        this.controller = controller;
        this.holdingKey = holdingKey;
        this.holdingId = holdingId;
        this.coordY = y;
        this.subId = subId;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // A null result or no attached view skips delivery.
        if (this.controller.view != null && result != null) {
            final Class<BarbarianCampDialog> model = BarbarianCampDialog.class;
            final Bundle args = HoldingsController.createHoldingArgs(this.holdingId, this.coordY, this.holdingKey);
            // Added on top of the Bundle that createHoldingArgs returns; putString stores null if
            // subId is null.
            args.putString("subId", this.subId);
            final ViewRequest viewRequest =
                    new ViewRequest(model, (BarbarianCampEntity) result, args);
            ((HoldingsController.HoldingsResultListener) this.controller.view).onResult(args, viewRequest);
        }
    }
}
