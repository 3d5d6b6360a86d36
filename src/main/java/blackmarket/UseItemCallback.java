/*
 * Listener for the UseItemsDialog opened in refreshViewContent. Only equipping acts: it passes the
 * fragment's model, cast to LastPurchaseEntity, and the item to BlackMarketController.useItem,
 * while use and close requests do nothing.
 */
package blackmarket;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvcfork.entity.shop.LastPurchaseEntity;

import app.items.ui.UseItemsDialog;
import app.blackmarket.controller.BlackMarketController;

final class UseItemCallback implements UseItemsDialog.Listener {
    private final BlackMarketUnitsFragment2 fragment;
    UseItemCallback(BlackMarketUnitsFragment2 fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onItemUse(ImperialItem item) {
    }
    /**
     * The model must be a LastPurchaseEntity and the controller a BlackMarketController, or these
     * casts throw ClassCastException.
     */
    @Override
    public final void onItemEquipped(ImperialItem item, boolean allowMultipleEquip) {
        ((BlackMarketController) BlackMarketUnitsFragment2.controllerOf(fragment))
                .useItem((LastPurchaseEntity) BlackMarketUnitsFragment2.modelOf(fragment), item);
    }
    @Override
    public final void onCloseRequested() {
    }
}
