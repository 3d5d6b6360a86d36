/*
 * Shows the realms the player can pull diamonds and items from, under a "transfer from" title.
 * Picking a realm fills the shared adapter with that realm's own diamonds and items. Submitting
 * requests those diamonds and items from the selected realm through the async transfer service.
 */
package org.pelrirel.android.v6.mvc.view.premium.diamonds.transfer;

import android.view.View;

import java.util.ArrayList;

import app.controller.BaseScreenController;
import app.welberix.WelbeRixCallback;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.transfer.WelbeRixEntity.PlayerRealmsItem;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.diamonds.transfer.WelbeRixAsyncService;

public class ReceiveTransferView extends WelbeRixAbstractView<BaseScreenController> {

    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        titleText.setText(R.string.transfer_from);
    }

    @Override
    public final void selectRealm(int id, String text) {
        super.selectRealm(id, text);
        // The selected id is read only after the superclass call, so the lookup uses the realm
        // just chosen.
        PlayerRealmsItem item = findRealmById(selectedRealmId);
        TransferItemAdapter adapter = this.adapter;
        ArrayList<ImperialItem> list = item.getIoItems();
        // Both the diamond count and the item list come from the realm itself, unlike the send
        // screen, which uses the player's own stock.
        adapter.setItemsWithDiamonds(item.getDiamonds(), list);
        updateEmptyView();
    }

    @Override
    public final void submitTransfer(int diamonds, ArrayList<WelbeRixAsyncService.Items> items) {
        BaseScreenController controller = this.controller;
        int realmId = this.selectedRealmId;
        // The realm id captured here is the one whose items and diamonds the user is pulling back.
        AsyncServiceFactory.createAsyncService(WelbeRixAsyncService.class,
                new WelbeRixCallback(controller.navigationListener))
                .getDiamonds(realmId, diamonds, items);
    }

    @Override
    public final void onRealmSelected(PlayerRealmsItem realm) {
        // Routes a picked realm through selectRealm so the adapter and empty view refresh the same
        // way as any other selection.
        selectRealm(realm.getId(), realm.getName());
    }
}
