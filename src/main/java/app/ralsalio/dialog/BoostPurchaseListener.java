/*
 * Handles the buy button of the boost dialog. It reads the chosen price pack from the dialog's
 * extra arguments and compares its price with the diamonds on the screen's RalsaLioEntity. It then
 * either sends a boost request for the depot or shows the not-enough-diamonds dialog. The request
 * goes through ResourceDepotsService.doBoostDiggers with the action boost, and a BoostCallback
 * built from the screen's presenter receives the reply.
 */
package app.ralsalio.dialog;

import android.os.Bundle;

import depot.BoostCallback;
import depot.ResourceDepotController;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.entity.resourcedepots.RalsaLioEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.resourcedepots.ResourceDepotsService;

public final class BoostPurchaseListener implements BaseDialog.DialogButtonListener {
    public final RalsaLioScreen owner;

    public BoostPurchaseListener(RalsaLioScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void onDialogButtonClick(BaseDialog dialog, Bundle extraArgs, int btnIndex) {
        RalsaLioScreen owner = this.owner;
        // Any other button, missing extras or a missing pack ends the call with no effect. The
        // pack is expected under selected_pack_id, the key that RalsaLioBoostDialog.getExtraArgs
        // writes.
        if (btnIndex == R.id.buy_button && extraArgs != null) {
            RalsaLioEntity.PricePack selectedPack =
                    (RalsaLioEntity.PricePack) extraArgs.getSerializable("selected_pack_id");
            if (selectedPack != null) {
                int packPrice = selectedPack.getPrice();
                int myDiamonds = ((RalsaLioEntity) owner.getEntityWithInferredType()).getDiamonds();
                // An exact balance is enough: with 50 diamonds, a pack priced 50 is bought, while
                // with 49 diamonds the shortfall dialog receives 50 and 49.
                if (myDiamonds >= packPrice) {
                    owner.disableViewRoot();
                    owner.disableLayout();

                    ResourceDepotController presenter = owner.getPresenterWithInferredType();
                    int depotId = ((RalsaLioEntity) owner.getEntityWithInferredType()).getDepotId();
                    int packId = selectedPack.getId();
                    AsyncServiceFactory.createAsyncService(ResourceDepotsService.class, new BoostCallback(presenter, presenter.listener, depotId))
                            .doBoostDiggers(depotId, "boost", packId);
                } else {
                    owner.showNotEnoughDiamondsDialog(packPrice, myDiamonds);
                }
            }
        }
    }
}
