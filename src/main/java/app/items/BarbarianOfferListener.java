/*
 * Reloads the chest inventory through the owning fragment's controller when the barbarian offer
 * dialog is dismissed, so the chest grid shows whatever changed while the offer was open.
 */
package app.items;

import app.barbarian.BarbarianOfferDialog;
import org.pelrirel.android.v6.mvc.controller.inventory.InventoryController;

public final class BarbarianOfferListener implements BarbarianOfferDialog.OfferListener {
    public final InventoryChestFragment fragment;

    public BarbarianOfferListener(InventoryChestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismissed() {
        // Refresh inventory
        InventoryController controller = (InventoryController) InventoryChestFragment.controllerForOffer(fragment);
        controller.refresh();
    }
}
