/*
 * When the confirm button is pressed, disables the owning screen and asks ResourceDepotsService to
 * recall the depot named by the screen's RalsaLioEntity. A RecallCallback built from the presenter
 * and its listener receives the reply, and every other button is ignored.
 */
package app.ralsalio.dialog;

import android.os.Bundle;

import depot.RecallCallback;
import depot.ResourceDepotController;

import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.entity.resourcedepots.RalsaLioEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.resourcedepots.ResourceDepotsService;

public final class RecallConfirmListener implements BaseDialog.DialogButtonListener {
    public final RalsaLioScreen owner;

    public RecallConfirmListener(RalsaLioScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void onDialogButtonClick(BaseDialog dialog, Bundle extraArgs, int btnIndx) {
        RalsaLioScreen owner = this.owner;
        // positive button
        if (btnIndx == 111) {

            // Unlike the purchase listeners there is no diamond check, and the depot id goes only
            // to the request, not to the callback.
            owner.disableViewRoot();
            owner.disableLayout();
            ResourceDepotController presenter = owner.getPresenterWithInferredType();
            int depotId = ((RalsaLioEntity) owner.getEntityWithInferredType()).getDepotId();
            AsyncServiceFactory.createAsyncService(ResourceDepotsService.class, new RecallCallback(presenter, presenter.listener))
                    .recall(depotId);
        }
    }
}
