/*
 * Handles the buttons of a chest purchase dialog owned by a TempleChestTab. Result code 111 marks
 * the tab for refresh and asks its controller to retry. The buy button dismisses the dialog and
 * collects the type of every chest in the tab's model. It then either starts a fast-buy request
 * through an async service or, when the model's diamonds fall short of the item's cost, shows a
 * not-enough-diamonds message.
 */
package app.temple;

import android.os.Bundle;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.temple.TempleChestsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.temple.TempleAsyncSevice;

import app.mvc.model.BasePresenter;
import temple.ChestsResultCallback;
import temple.TempleController;

public final class ChestBuyDialogListener implements MessageDialog.ButtonListener {
    public final TempleChestTab owner;
    public final ImperialItem item;

    public ChestBuyDialogListener(final TempleChestTab owner, final ImperialItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle payload, int resultCode) {
        // Any result code other than 111 or the buy button id is ignored.
        if (resultCode == 111) {
            owner.shouldRefresh = true;
            ((TempleController) TempleChestTab.getController(owner)).retry();
        } else if (resultCode == R.id.buy_button) {
            dialog.dismiss();
            ArrayList<Integer> chestTypes = new ArrayList<>();
            // Every chest type in the current model goes with the purchase, in model order.
            for (ImperialItem chest : ((TempleChestsEntity) TempleChestTab.getModelRef(owner)).getItems()) {
                chestTypes.add(chest.getType());
            }

            int diamonds = ((TempleChestsEntity) TempleChestTab.getModel(owner)).getDiamonds();

            // Equal amounts still buy: with 50 diamonds, a cost of 50 passes and a cost of 51 does
            // not.
            if (diamonds >= item.getDiamondsCost()) {
                BasePresenter templePresenter = (TempleController) TempleChestTab.getControllerRef(owner);
                // The result goes to a callback that wraps the presenter's callback together with
                // the model taken through getModelSnapshot.
                final ChestsResultCallback fastBuyCallback = new ChestsResultCallback(
                        templePresenter.callback, (TempleChestsEntity) TempleChestTab.getModelSnapshot(owner));
                ((TempleAsyncSevice) AsyncServiceFactory.createAsyncService(TempleAsyncSevice.class, fastBuyCallback))
                        .fastBuy(item.getType(), 1, item.getItemQuantity(), chestTypes);
            } else {
                // The shortfall message reads the balance again, from getModelCopy, as a long.
                TempleChestsEntity model = (TempleChestsEntity) TempleChestTab.getModelCopy(owner);
                long availableDiamonds = model.getDiamonds();
                owner.showNotEnoughDiamonds(item.getDiamondsCost(), availableDiamonds);
            }
        }
    }
}
