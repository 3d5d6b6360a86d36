/*
 * Shows the player's own diamonds and items for sending to a chosen realm, under a "transfer to"
 * title. Choosing a realm rebuilds the adapter's list from the model's items, leaving out the item
 * types that realm hides. Submitting sends the chosen diamonds and items to the selected realm
 * through the async transfer service.
 */
package org.pelrirel.android.v6.mvc.view.premium.diamonds.transfer;

import android.view.View;

import java.util.ArrayList;

import app.controller.BaseScreenController;
import app.welberix.WelbeRixSendCallback;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.transfer.WelbeRixEntity.PlayerRealmsItem;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.diamonds.transfer.WelbeRixAsyncService;

public class SendTransferView extends WelbeRixAbstractView<BaseScreenController> {

    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        titleText.setText(R.string.transfer_to);
    }

    @Override
    public final void onRealmSelected(PlayerRealmsItem realm) {
        // Unlike selectRealm, this only rebuilds the list: the superclass selection and
        // updateEmptyView are not run here.
        populateSendList(realm);
    }

    @Override
    public final void selectRealm(int id, String text) {
        super.selectRealm(id, text);

        // The lookup runs after the superclass call, so it uses the id of the realm just chosen.
        PlayerRealmsItem item = findRealmById(selectedRealmId);
        populateSendList(item);

        updateEmptyView();
    }

    /**
     * Builds the list from the model, not from the realm, which only supplies the types to hide.
     */
    public final void populateSendList(PlayerRealmsItem item) {

        ArrayList<ImperialItem> result = new ArrayList<>();

        ArrayList<ImperialItem> list = model.getIoItems();
        // With no model items, the adapter still gets an empty list along with the available
        // diamonds.
        if (list != null) {

            // For example, hidden types {3, 7} drop every item of type 7 and keep an item of type
            // 5.
            int[] excludedItemTypes = item.getHiddenItemTypes();

            if (excludedItemTypes != null) {

                for (ImperialItem listItem : list) {
                    // applying excluded types
                    boolean toAdd = true;
                    int listItemType = listItem.getType();
                    for (int excludedType : excludedItemTypes) {
                        if (listItemType == excludedType) {
                            toAdd = false;
                            break;
                        }
                    }
                    if (toAdd) {
                        result.add(listItem);
                    }
                }

            } else {
                // A realm with no hidden-type array accepts every item.
                result.addAll(model.getIoItems());
            }
        }

        // The diamond total always comes from the model, whatever realm is chosen.
        adapter.setItemsWithDiamonds(model.availableDiamonds, result);
    }

    @Override
    public final void submitTransfer(int diamonds, ArrayList<WelbeRixAsyncService.Items> items) {
        BaseScreenController controller = this.controller;
        int realmId = this.selectedRealmId;
        // The realm id captured here is the destination of the sent diamonds and items.
        AsyncServiceFactory.createAsyncService(WelbeRixAsyncService.class,
                new WelbeRixSendCallback(controller.navigationListener))
                .sendDiamonds(realmId, diamonds, items);
    }
}
