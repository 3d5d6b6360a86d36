/*
 * Handles a button press in a BaseDialog about one ImperialItem. Button id 111 buys the item
 * through the owner's controller, cast to BlackMarketController, with the owner's model cast to
 * LastPurchaseEntity, then dismisses the dialog.
 */
package blackmarket;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvcfork.entity.shop.LastPurchaseEntity;
import app.blackmarket.controller.BlackMarketController;

public final class ItemUseConfirmListener implements BaseDialog.DialogButtonListener {
    public final ShopFragment owner;
    public final ImperialItem item;

    public ItemUseConfirmListener(ShopFragment owner, ImperialItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onDialogButtonClick(BaseDialog dialog, Bundle returnValues, int buttonId) {
        // Any other button id does nothing here, leaving the dialog open.
        if (buttonId == 111) {
            ((BlackMarketController) ShopFragment.controllerOf(owner))
                    .purchaseItem((LastPurchaseEntity) ShopFragment.modelOf(owner), item);
            dialog.dismiss();
        }
    }
}
