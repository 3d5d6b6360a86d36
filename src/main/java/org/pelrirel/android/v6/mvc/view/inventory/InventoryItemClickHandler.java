/*
 * Handles taps and refresh requests from the inventory grid of an inventory tab view. A refresh
 * locks the tab's layout and starts an async item load whose result goes back through the tab's
 * controller callback. A tap locks the layout and opens a detail dialog for the item. Its use
 * button sends usable items, by type, to a create service and other items to a single-item use
 * service. Dismissing the dialog unlocks the layout again.
 */
package org.pelrirel.android.v6.mvc.view.inventory;

import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.view.inventory2.InventoryTabsFragment;
import org.pelrirel.android.v6.mvc.view.meldenor.create.CreateAlveVioView;

import android.content.DialogInterface;
import android.os.Bundle;

import org.pelrirel.android.v6.mvc.controller.inventory.InventoryController;
import app.shop.ItemDetailDialog;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.inventory.InventoryItemsTabEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.creategreatepeople.CreateAlveVioAsyncService;
import org.pelrirel.android.v6.mvc.service.inventory.InventoryAsyncService;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;

public final class InventoryItemClickHandler implements ItemsAdapter.ItemActionListener{
    public final InventoryItemsTabView tabView;
    public InventoryItemClickHandler(InventoryItemsTabView view){
        tabView = view;
    }

    @Override
    public final void onRefresh() {
        // The layout is locked here and is not unlocked in this method.
        tabView.disableLayout();
        InventoryController controller = InventoryItemsTabView.controllerOfRefresh(tabView);
        AsyncServiceFactory.createAsyncService(InventoryAsyncService.class,
                new AsyncServiceCallbackForView(controller.controllerCallback, InventoryTabsFragment.class)).loadItems();
    }

    @Override
    public final void onItemClick(final ImperialItem item) {
        tabView.disableLayout();
        ItemDetailDialog detailDialog = ItemDetailDialog.createForItem(item, 0);
        detailDialog.listener = new MessageDialog.ButtonListener() {
            @Override
            public final void onDialogButton(MessageDialog dialog, Bundle bundle, int buttonId) {
                // Only button 111 acts and closes the dialog; any other button id falls to default
                // and leaves the dialog open.
                switch (buttonId){
                    default:
                        break;
                    // 111 is the button that uses the item
                    case 111:
                        // Usable items go to the create request keyed by the item's type; all
                        // other items are used directly through the item service.
                        if (ItemDetailDialog.isUsableItem(item)){
                            InventoryController controller = InventoryItemsTabView.controllerOfPurchase(tabView);
                            InventoryItemsTabEntity entity = InventoryItemsTabView.modelOf(tabView);
                            int type = item.getType();
                            AsyncServiceFactory.createAsyncService(
                                    CreateAlveVioAsyncService.class,
                                    new AsyncServiceCallbackForView(controller.controllerCallback, CreateAlveVioView.class))
                                    .loadCreateAlveVio(type);
                        }else {
                            InventoryController controller = InventoryItemsTabView.controllerOfUse(tabView);
                            AsyncServiceFactory.createAsyncService(
                                    ImperialItemsAsyncService.class, new AsyncServiceCallbackForView(controller.controllerCallback, InventoryTabsFragment.class))
                                    .useSingleItem(item);
                        }
                        // Dismissing here fires the dismiss listener below, which unlocks the tab.
                        dialog.dismiss();
                        return;
                }
            }
        };
        // The unlock happens on dismissal, not on a button press, so the tab that onItemClick
        // disabled is enabled again however the dialog is closed.
        detailDialog.addDismissListener(new MessageDialog.DismissListener() {
            @Override
            public final void onDismissed(DialogInterface dialog) {
                tabView.enableLayout();
            }
        });
        detailDialog.show(tabView.getFragmentManager(), "items_dialog");
    }
}
