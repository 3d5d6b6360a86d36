/*
 * Click handler for an item's use or unequip button. It dismisses the owning dialog unless
 * keepOpenOnUse is set, then calls onUseItem on listener3, when one is set, with the item and the
 * flag chosen when the row was bound.
 */
package app.items;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public final class UseItemListener implements View.OnClickListener {
    public final UseItemsDialog.ItemsAdapter2 adapter;
    public final ImperialItem item;
    /**
     * True only for the row whose item equals the dialog's equippedItem, which shows the unequip
     * button; it reaches onUseItem as the argument named unequip.
     */
    public final boolean equip;

    public UseItemListener(UseItemsDialog.ItemsAdapter2 adapter, ImperialItem item,
                             boolean equip) {
        this.adapter = adapter;
        this.item = item;
        this.equip = equip;
    }

    @Override
    public void onClick(View v) {
        UseItemsDialog uid = this.adapter.dialog;
        if (!uid.keepOpenOnUse) {
            uid.dismiss();
        }
        UseItemsDialog.UseItemsListener listener = uid.listener3;
        if (listener != null) {
            listener.onUseItem(item, equip);
        }
    }
}
