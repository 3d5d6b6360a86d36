/*
 * Follows the same flow as the boost listener, but for fortifying. It takes the pack from the
 * dialog's Bundle and compares its price with the model's diamonds. On success it disables the
 * view and calls doBoostDiggers with action "fortify", using a DepotActionFallbackCallback rather
 * than a DepotActionCallback.
 */
package app.depot;

import android.os.Bundle;

import app.depots.DepotActionFallbackCallback;
import app.depots.RalsaLioController;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.resourcedepots.RalsaLioEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.resourcedepots.ResourceDepotsService;

public final class BuyFortifyListener implements MessageDialog.ButtonListener {
    public final RalsaLioView depotView;

    public BuyFortifyListener(RalsaLioView depotView) {
        this.depotView = depotView;
    }

    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle bundle, int buttonId) {
        // Only the buy button with a non-null Bundle proceeds; other buttons do nothing.
        if (buttonId != R.id.buy_button || bundle == null) {
            return;
        }

        RalsaLioEntity.PricePack selectedPack = (RalsaLioEntity.PricePack) bundle.getSerializable("selected_pack_id");
        if (selectedPack == null) {
            return;
        }
        int packPrice = selectedPack.getPrice();
        int playerDiamonds = ((RalsaLioEntity) depotView.model).getDiamonds();
        // The check is strictly less-than, so a balance equal to the price is enough; for example,
        // 30 diamonds cover a price of 30.
        if (playerDiamonds < packPrice) {
            depotView.showNotEnoughDiamonds(packPrice, playerDiamonds);
            return;
        }
        depotView.disableLayout();
        depotView.disableLayout();
        RalsaLioController controller = (RalsaLioController) depotView.controller;
        int depotId = ((RalsaLioEntity) depotView.model).getDepotId();
        int packId = selectedPack.getId();
        // The callback is built from the controller, the controller's own callback and the depot
        // id read above.
        AsyncServiceFactory.createAsyncService(ResourceDepotsService.class, new DepotActionFallbackCallback(controller, controller.callback, depotId))
                .doBoostDiggers(depotId, "fortify", packId);
    }
}
