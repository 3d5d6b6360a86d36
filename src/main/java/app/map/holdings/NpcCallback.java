/*
 * Delivers an NPC holding's details to the holdings view as an NpcDialog request. It uses the
 * stored key, id and y coordinate, plus a subId kept alongside them.
 */
package app.map.holdings;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.NpcEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import org.pelrirel.android.v6.mvc.view.map.possessions.NpcDialog;
import app.mvc.model.Presenter;
import app.mvc.model.ViewRequest;

public final class NpcCallback extends AbstractAsyncServiceCallback {
    public final int coordY;
    public final int holdingId;
    public final String holdingKey;
    /**
     * Kept only to be copied into the dialog arguments under "subId".
     */
    public final String subId;
    public final HoldingsController controller;

    public NpcCallback(HoldingsController controller,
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
        // Nothing is delivered when the view is detached or the result is null.
        if (this.controller.view != null && result != null) {
            final Class<NpcDialog> model = NpcDialog.class;
            final Bundle args = HoldingsController.createHoldingArgs(this.holdingId, this.coordY, this.holdingKey);
            // Put into the Bundle after createHoldingArgs, so it sits next to the helper's own
            // keys and also reaches onResult.
            args.putString("subId", this.subId);
            final ViewRequest viewRequest =
                    new ViewRequest(model, (NpcEntity) result, args);
            ((HoldingsController.HoldingsResultListener) this.controller.view).onResult(args, viewRequest);
        }
    }
}
