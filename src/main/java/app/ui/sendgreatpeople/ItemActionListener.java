/*
 * Handles item dialog events for the owning fragment: equipping an item passes it to the owner's
 * adapter through updateItem, while use and close requests have no effect.
 */
package app.ui.sendgreatpeople;

import evlavia.SendMeldeNorFragment;
import app.items.ui.UseItemsDialog;

public final class ItemActionListener implements UseItemsDialog.Listener {

    public final SendMeldeNorFragment owner;

    public ItemActionListener(SendMeldeNorFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemUse(org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem item) {
    }

    @Override
    public void onItemEquipped(org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem item, boolean activate) {
        owner.adapter.updateItem(item);
    }

    @Override
    public void onCloseRequested() {
    }
}
