/*
 * Handles a purchase dialog's buttons for the owning fragment. Button id 111 sets
 * purchaseConfirmed and calls proceed on the presenter. The buy button dismisses the dialog and
 * compares the owner's diamonds with the item's cost. It then either sends a fast-buy request for
 * one unit or shows the not-enough-diamonds dialog. Any other button id does nothing.
 */
package app.ui.sendgreatpeople;

import android.os.Bundle;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;

import app.scouting.controller.FastBuyCallback;
import app.scouting.controller.ScoutingAttackController;

public final class ItemBuyListener implements BaseDialog.DialogButtonListener {

    public final SendMeldeNorFragment owner;
    public final ImperialItem item;

    public ItemBuyListener(SendMeldeNorFragment ownerPresentor, ImperialItem bossItem) {
        owner = ownerPresentor;
        item = bossItem;
    }

    @Override
    public void onDialogButtonClick(BaseDialog dialog, Bundle dialogArgs, int buttonId) {
        if (buttonId == 111) {
            owner.purchaseConfirmed = true;
            final ScoutingAttackController presenter = SendMeldeNorFragment.getPresenter(owner);
            presenter.proceed();
        } else if (buttonId == R.id.buy_button) {
            dialog.dismiss();

            // Equality counts as enough, so 50 diamonds buy an item costing 50.
            boolean isEnough = SendMeldeNorFragment.getEntity(owner).getDiamonds()
                    >= item.getDiamondsCost();

            if (isEnough) {
                ArrayList<Integer> itemTypes = new ArrayList<>();
                // The loop variable hides the item field only inside the loop; it collects the
                // type of every owned item, duplicates included, for the request, and the lines
                // after the loop use the field again.
                for (ImperialItem item : SendMeldeNorFragment.getItemsEntity(owner).getItems()) {
                    itemTypes.add(item.getType());
                }
                int type = item.getType();
                int itemPrice = item.getDiamondsCost();
                final int itemType = type;
                int amount = 1;
                int price = itemPrice;
                ScoutingAttackController controller = SendMeldeNorFragment.getController(owner);
                AsyncServiceFactory.createAsyncService(
                        ImperialItemsAsyncService.class,
                        new FastBuyCallback(controller.navigationListener,
                                SendMeldeNorFragment.getScoutingEntity(owner),
                                SendMeldeNorFragment.getArgs(owner))
                ).fastBuy(itemType, amount, price, itemTypes);
            } else {
                // The balance shown is read from the status entity, while the check above read
                // getEntity.
                long balance = SendMeldeNorFragment.getStatusEntity(owner).getDiamonds();
                owner.showNotEnoughDiamondsDialog(item.getDiamondsCost(), balance);
            }
        }
    }
}
