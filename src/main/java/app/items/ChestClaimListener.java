/*
 * Handles a button press in a chest info dialog. Button id 1 starts an asynchronous claim of the
 * stored chest id through the inventory service and sends the outcome to a callback built from the
 * fragment's controller and its model; any other button only closes the dialog.
 */
package app.items;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.inventory.InventoryAsyncService;

import controllers.InventoryCallback;
import org.pelrirel.android.v6.mvc.controller.inventory.InventoryController;

public final class ChestClaimListener implements MessageDialog.ButtonListener {

	public final InventoryChestFragment fragment;
	public final int chestId;

	public ChestClaimListener(InventoryChestFragment fragment, int chestId) {
		this.fragment = fragment;
		this.chestId = chestId;
	}

	@Override
    public final void onDialogButton(MessageDialog dialog, Bundle extras, int buttonId) {
		// Id 1 is the button ChestDialog creates when no custom button text was passed; its id 2
		// button falls through to the plain dismiss.
		if (buttonId == 1) {
            InventoryController controller = (InventoryController) InventoryChestFragment.controllerForClaim(fragment);
            AsyncServiceFactory.createAsyncService(InventoryAsyncService.class,
                    new InventoryCallback(controller, controller.model))
                    .claimChest(chestId);
			dialog.dismiss();
		} else {
			dialog.dismiss();
		}
	}
}
