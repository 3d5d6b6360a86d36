/*
 * Merchant-screen counterpart of BuyItemDialogListener. Button 111 marks the MerchantFragment for
 * reload and asks its controller to reload. The buy button fast-buys one of the item when the
 * merchant model's diamond balance covers the cost, and otherwise shows the not-enough-diamonds
 * notice.
 */
package market2;

import android.os.Bundle;

import java.util.ArrayList;

import app.market.MerchantController;
import app.market.MerchantEntityCallback;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.market.MerchantEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;

public final class MerchantBuyItemDialogListener implements MessageDialog.ButtonListener {

    public final MerchantFragment merchantFragment;
    public final ImperialItem item;

    public MerchantBuyItemDialogListener(MerchantFragment merchantFragment, ImperialItem item) {
        this.merchantFragment = merchantFragment;
        this.item = item;
    }

    @Override
    public void onDialogButton(MessageDialog dialog, Bundle args, int id) {
        final MerchantFragment fragment = merchantFragment;
        if (id == 111) {
            // Set before loadHotOffers2 so the flag is already true when that request's result arrives.
            fragment.needsReload = true;
            ((MerchantController) MerchantFragment.controllerForItem(fragment)).loadHotOffers2();
        } else if (id == R.id.buy_button) {
            dialog.dismiss();
            int diamondCount = ((MerchantEntity) fragment.model).getAvailableDiamonds();
            if (diamondCount >= item.getDiamondsCost()) {
                // All imperial item types from the model are sent as affected, and the result
                // returns through a MerchantEntityCallback built from the controller's callback
                // and this model. The dialog is dismissed before the balance check.
                ArrayList<Integer> affectedIDs = new ArrayList<>();
                ImperialItem[] list = ((MerchantEntity) fragment.model).getImperialItems();
                for (ImperialItem item : list) {
                    affectedIDs.add(item.getType());
                }

                AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
                        new MerchantEntityCallback(
                                ((MerchantController) MerchantFragment.controllerForItem(fragment)).callback,
                                (MerchantEntity) fragment.model))
                        .fastBuy(item.getType(), 1, item.getItemQuantity(), affectedIDs);
            } else {
                fragment.showNotEnoughDiamonds(item.getDiamondsCost(),
                        ((MerchantEntity) fragment.model).getAvailableDiamonds());
            }
        }
    }

}
