/*
 * Handles a tap on a row's use or unequip button. It closes the items dialog unless the dialog is
 * set to stay open after a use, then reports the item and its equipped flag to the dialog's
 * listener.
 */
package app.items.ui;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

/**
 * Click listener for the use/equip button.
 */

public final class ItemUseListener implements View.OnClickListener {
    public final UseItemsDialog.ItemAdapter owner;
    public final ImperialItem item;
    /**
     * Set by the adapter when it binds the row: true when the row shows unequip. It is passed back
     * unchanged to onItemEquipped.
     */
    public final boolean equipped;

    public ItemUseListener(UseItemsDialog.ItemAdapter owner, ImperialItem item, boolean equipped) {
        this.owner = owner;
        this.item = item;
        this.equipped = equipped;
    }

    @Override
    public final void onClick(View v) {
        if (!owner.owner.keepOpenOnUse) {
            owner.owner.dismiss();
        }
        if (owner.owner.listener != null) {
            owner.owner.listener.onItemEquipped(item, equipped);
        }
    }
}
