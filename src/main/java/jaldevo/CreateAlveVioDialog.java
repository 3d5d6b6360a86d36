/*
 * Opens an item detail dialog for an inventory item and wires its buttons to
 * AlveVioDialogListener.
 */
package jaldevo;

import app.evderix.EvderixController;
import app.mvc.view.TabChildFragment;
import app.shop.ItemDetailDialog;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public final class CreateAlveVioDialog {

    public static void show(TabChildFragment fragment, ImperialItem imperialItem, EvderixController controller, String tag) {
        // Leaves quietly when the fragment is not attached, instead of showing a dialog through
        // its fragment manager.
        if (!fragment.isAdded()) {
            return;
        }
        ItemDetailDialog dialog = ItemDetailDialog.createForItem(imperialItem, 0);
        // An item that can't be used from the inventory makes the dialog read-only.
        dialog.readOnly = !imperialItem.isCanUseFromInventory();
        dialog.listener = new AlveVioDialogListener(imperialItem, controller);
        dialog.show(fragment.getFragmentManager(), tag);
    }
}
