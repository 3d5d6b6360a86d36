/*
 * Handles the chest info dialog's buttons. Button id 2 loads the inventory through a callback
 * aimed at InventoryTabsFragment that uses the fragment's controller callback. Every button
 * dismisses the dialog.
 */
package alliance.messages;

import android.os.Bundle;

import app.callback3.AllianceInvitationController;
import org.pelrirel.android.v6.mvc.view.inventory2.InventoryTabsFragment;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.inventory.InventoryAsyncService;

public final class ChestDialogCallback implements MessageDialog.ButtonListener {
    public final MessagesSystemCategoryView fragment;

    public ChestDialogCallback(MessagesSystemCategoryView fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle extras, int id) {
        // Only id 2 starts the inventory load, and the dialog is dismissed after the request is
        // issued. Every other id just dismisses it.
        if (id == 2) {
            InventoryAsyncService service = AsyncServiceFactory.createAsyncService(InventoryAsyncService.class,
                    new AsyncServiceCallbackForView(((AllianceInvitationController) fragment.controller).callback, InventoryTabsFragment.class));
            service.loadInventory();
            dialog.dismiss();
        } else {
            dialog.dismiss();
        }
    }

}
