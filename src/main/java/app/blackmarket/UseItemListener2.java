/*
 * Passes a use request from the use-items dialog to the fragment's controller, cast to
 * ImperialItemUser, along with the model cast to LastPurchaseEntity; confirm and buy do nothing.
 */
package app.blackmarket;

import app.items.UseItemsDialog;
import app.shop.purchase.ImperialItemUser;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvcfork.entity.shop.LastPurchaseEntity;

public final class UseItemListener2 implements UseItemsDialog.UseItemsListener {

    public final BlackMarketUnitsFragment2 fragment;

    public UseItemListener2(BlackMarketUnitsFragment2 bmFragment) {
        this.fragment = bmFragment;
    }

    @Override
    public final void onConfirm() {

    }

    @Override
    public final void onBuyItem(ImperialItem item) {

    }

    @Override
    public final void onUseItem(ImperialItem item, boolean keepOpen) {
        ((ImperialItemUser) BlackMarketUnitsFragment2.controllerOf(fragment)).useItem((LastPurchaseEntity) BlackMarketUnitsFragment2.modelOf(fragment), item);
    }
}
