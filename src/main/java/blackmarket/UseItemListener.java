/*
 * Receives UseItemsDialog events for BlackMarketUnitsFragment. Equipping an item buys it through
 * the fragment's controller, cast to BlackMarketController, with the fragment's model cast to
 * LastPurchaseEntity.
 */
package blackmarket;

import app.items.ui.UseItemsDialog;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvcfork.entity.shop.LastPurchaseEntity;
import app.blackmarket.controller.BlackMarketController;

public final class UseItemListener implements UseItemsDialog.Listener {

    public final BlackMarketUnitsFragment fragment;

    public UseItemListener(BlackMarketUnitsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemUse(ImperialItem item) {
    }

    @Override
    public final void onCloseRequested() {

    }

    @Override
    public final void onItemEquipped(ImperialItem item, boolean lastItem) {
        ((BlackMarketController) BlackMarketUnitsFragment.controllerOf(fragment))
                .purchaseItem((LastPurchaseEntity) BlackMarketUnitsFragment.modelOf(fragment), item);
    }
}
