/*
 * Requests inventory data or a chest claim through InventoryAsyncService and passes each response
 * straight to updateListener with no arguments bundle. Both methods build the same kind of
 * callback, so a claim answer reaches the listener in the same form as a plain load.
 */
package org.pelrirel.android.v6.mvc.controller.inventory;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.inventory.InventoryAsyncService;

public final class InventoryController extends BaseController {

    public final void loadInventory() {
        InventoryAsyncService service = AsyncServiceFactory.createAsyncService(InventoryAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E serviceResponse) {
                        // updateListener is called without a null check, so it must be set before
                        // the response arrives. The arguments are null, so no subtab or other key
                        // is passed.
                        updateListener.onViewResult(serviceResponse, null);
                    }
                });
        service.loadInventory();
    }

    public final void claimChest(int chestId) {
        InventoryAsyncService service = AsyncServiceFactory.createAsyncService(InventoryAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E serviceResponse) {
                        // The claim result is handed over in the same form as loadInventory's
                        // result, with null arguments.
                        updateListener.onViewResult(serviceResponse, null);
                    }
                });
        // chestId is forwarded unchanged, so any int, including zero or a negative value, reaches
        // the service.
        service.claimChest(chestId);
    }

}
