/*
 * Handles the buy button of the boost pack dialog. It reads the chosen pack from the dialog's
 * Bundle and checks the pack's price against the diamonds on the depot model. If there are too
 * few, it shows a not-enough-diamonds message; otherwise it locks the depot view and sends an
 * asynchronous "boost" request for that depot and pack.
 */
package app.depot;

import android.os.Bundle;

import app.depots.DepotActionCallback;
import app.depots.RalsaLioController;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.resourcedepots.RalsaLioEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.resourcedepots.ResourceDepotsService;

public final class BuyBoostListener implements MessageDialog.ButtonListener {
    public final RalsaLioView depotView;

    public BuyBoostListener(RalsaLioView depotView) {
        this.depotView = depotView;
    }

    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle bundle, int buttonId) {
        // Any other button, or a missing Bundle, is ignored with no side effects.
        if (buttonId != R.id.buy_button || bundle == null) {
            return;
        }

        RalsaLioEntity.PricePack selectedPack = (RalsaLioEntity.PricePack) bundle.getSerializable("selected_pack_id");
        if (selectedPack == null) {
            return;
        }
        int packPrice = selectedPack.getPrice();
        int playerDiamonds = ((RalsaLioEntity) depotView.model).getDiamonds();
        // Equal amounts pass: 50 diamonds buy a pack priced 50, while 49 diamonds show the
        // shortfall.
        if (playerDiamonds < packPrice) {
            depotView.showNotEnoughDiamonds(packPrice, playerDiamonds);
            return;
        }
        // The layout is disabled before the request is started, so the view is locked by the time
        // the asynchronous call goes out.
        depotView.disableLayout();
        depotView.disableLayout();
        RalsaLioController controller = (RalsaLioController) depotView.controller;
        int depotId = ((RalsaLioEntity) depotView.model).getDepotId();
        int packId = selectedPack.getId();
        AsyncServiceFactory.createAsyncService(ResourceDepotsService.class, new DepotActionCallback(controller, controller.callback, depotId))
                .doBoostDiggers(depotId, "boost", packId);
    }
}
