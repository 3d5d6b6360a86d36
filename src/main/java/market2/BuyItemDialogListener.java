/*
 * Handles the buttons of the item detail dialog that the sell tab's use-item action opens. Button
 * 111 defers a sell and asks the controller to reload. The buy button fast-buys one of the item
 * when the model's diamond balance covers its cost, and otherwise shows the not-enough-diamonds
 * notice.
 */
package market2;

import android.os.Bundle;

import java.util.ArrayList;

import app.market.MarketSellCallback;
import app.market.MarketSellController;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.market.MarketSellEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;

public final class BuyItemDialogListener implements MessageDialog.ButtonListener {

    public final BaseSellFragment sellFragment;
    public final ImperialItem item;

    public BuyItemDialogListener(BaseSellFragment sellFragment, ImperialItem item) {
        this.sellFragment = sellFragment;
        this.item = item;
    }

    @Override
    public void onDialogButton(MessageDialog dialog, Bundle args, int id) {
        final BaseSellFragment fragment = sellFragment;
        if (id == 111) {
            // The sell itself is deferred. onViewShown sends it after loadHotOffers2, then clears this
            // flag.
            fragment.pendingSell = true;
            ((MarketSellController) BaseSellFragment.getItemUseController(fragment)).loadHotOffers2();
        } else if (id == R.id.buy_button) {
            dialog.dismiss();
            int diamondCount = ((MarketSellEntity) BaseSellFragment.getBuyDialogModel(fragment)).getAvailableDiamonds();
            if (diamondCount >= item.getDiamondsCost()) {
                // Every imperial item type in the model is passed as affected, and the reply goes
                // through a MarketSellCallback built from the controller's callback and that same
                // model.
                ArrayList<Integer> affectedIDs = new ArrayList<>();
                ImperialItem[] list = ((MarketSellEntity) BaseSellFragment.getItemDialogModel(fragment)).getImperialItems();
                for (ImperialItem item : list) {
                    affectedIDs.add(item.getType());
                }
                AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
                        new MarketSellCallback(
                                ((MarketSellController) BaseSellFragment.getItemDialogController(fragment)).callback,
                                (MarketSellEntity) BaseSellFragment.getFastBuyModel(fragment))).
                        fastBuy(item.getType(),1, item.getItemQuantity(), affectedIDs);
            } else {
                fragment.showNotEnoughDiamonds(item.getDiamondsCost(),
                        ((MarketSellEntity) BaseSellFragment.getFastBuyFallbackModel(fragment)).getAvailableDiamonds());
            }
        }
    }
}
