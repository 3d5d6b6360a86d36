/*
 * Handles button presses in an item detail dialog: for button code 111 it starts a create request
 * for a usable item and closes the dialog.
 */
package jaldevo;

import android.os.Bundle;

import app.evderix.EvderixController;
import app.evderix.AlveVioItemCallback;
import app.shop.ItemDetailDialog;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.creategreatepeople.CreateAlveVioAsyncService;

public final class AlveVioDialogListener implements MessageDialog.ButtonListener {

    public final ImperialItem item;
    public final EvderixController callback;

    public AlveVioDialogListener(ImperialItem item, EvderixController callback) {
        this.item = item;
        this.callback = callback;
    }

    @Override
    public void onDialogButton(MessageDialog messageDialog, Bundle bundle, int which) {
        // Any other button code does nothing here and leaves the dialog open.
        if (which == 111) {
            if (ItemDetailDialog.isUsableItem(item)) {
                int imperialItemType = item.getType();
                // The item type is both stored in the AlveVioItemCallback and sent to the service,
                // together with the controller's own callback.
                CreateAlveVioAsyncService service = AsyncServiceFactory.createAsyncService(CreateAlveVioAsyncService.class, new AlveVioItemCallback(imperialItemType, callback.callback));
                service.loadCreateAlveVio(imperialItemType);
            }
            // Dismissed on code 111 even when the item is not usable and no request was sent.
            messageDialog.dismiss();
        }
    }
}
