/*
 * Binds the inventory tab host to InventoryTabsFragment. When a tab is selected, it starts the
 * matching InventoryAsyncService request with a TabServiceCallback tagged by that tab's id.
 */
package org.pelrirel.android.v6.mvc.controller.inventory;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.inventory.InventoryAsyncService;
import org.pelrirel.android.v6.mvc.view.inventory2.InventoryTabsFragment;

public final class InventoryTabController extends TabHostController<InventoryTabsFragment> {
    public InventoryTabController() {
        super(InventoryTabsFragment.class);
    }

    @Override
    public final void selectTab(final int tabId) {
        // Only ids 0 and 1 are handled: 0 loads the inventory and 1 loads items. Any other id
        // falls through the switch and starts no request, so that tab gets no fresh data.
        switch (tabId) {
            case 0:
                InventoryAsyncService service = AsyncServiceFactory.createAsyncService(
                        InventoryAsyncService.class, new TabServiceCallback(0));
                service.loadInventory();
                break;
            case 1:
                InventoryAsyncService service1 = AsyncServiceFactory.createAsyncService(
                        InventoryAsyncService.class, new TabServiceCallback(1));
                service1.loadItems();
                break;
        }
    }
}
