/*
 * Handles the buttons of a dialog that offers one ImperialItem on the deployment screen. Code 111
 * flags the fragment to reload and asks the controller for hot offers. The buy button closes the
 * dialog and compares the diamond balance with the item's cost. With enough diamonds it starts a
 * fastBuy; otherwise the fragment shows the shortfall. Any other button code is ignored.
 */
package app.commandcenter.deployment;

import android.os.Bundle;

import app.deployment.DeploymentController;
import app.deployment.TypedDeploymentCallback;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;

public final class BuyUnitDialogListener implements MessageDialog.ButtonListener {
    public final DeploymentFragment fragment;
    public final ImperialItem item;

    public BuyUnitDialogListener(DeploymentFragment arg1, ImperialItem arg2) {
        super();
        this.fragment = arg1;
        this.item = arg2;
    }

    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle arg10, int which) {
        // This path does not dismiss the dialog and buys nothing.
        if(which == 111) {
            this.fragment.reloadPending = true;
            ((DeploymentController) this.fragment.controller).loadHotOffers2();
            return;
        }

        if(which == R.id.buy_button) {
            dialog.dismiss();
            // An equal balance is enough: 50 diamonds buys an item costing 50.
            if(((DeploymentEntity) this.fragment.model).getAvailableDiamonds() >= this.item.getDiamondsCost()) {
                // Collects the type of every imperial item in the model, in array order; an empty
                // array yields an empty list.
                ArrayList<Integer> indexes = new ArrayList<>();
                ImperialItem[] hotItems = ((DeploymentEntity) this.fragment.model).getImperialItems();
                int count = hotItems.length;
                int index = 0;
                while(index < count) {
                    indexes.add(Integer.valueOf(hotItems[index].getType()));
                    ++index;
                }

                DeploymentController controller = (DeploymentController) this.fragment.controller;
                int type = this.item.getType();
                int quantity = this.item.getItemQuantity();
                DeploymentEntity entity = (DeploymentEntity) this.fragment.model;
                // fastBuy receives the item type, a fixed count of 1, the item's quantity and the
                // collected types.
                AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class, new TypedDeploymentCallback(controller, controller.callback, type))
                        .fastBuy(type, 1, quantity, indexes);
            }
            else {
                // The fragment gets both the cost and the current balance so it can show the
                // shortfall.
                long diamonds = ((DeploymentEntity) this.fragment.model).getAvailableDiamonds();
                this.fragment.showNotEnoughDiamonds(this.item.getDiamondsCost(), diamonds);
            }
        }
    }
}
