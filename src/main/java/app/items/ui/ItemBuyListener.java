/*
 * Handles a tap on a row's buy button in the items dialog. It closes the dialog unless the dialog
 * is set to stay open after a buy, then passes the row's item to the dialog's listener through
 * onItemUse.
 */
package app.items.ui;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

/**
 * Click listener that calls the buy item action.
 */

public final class ItemBuyListener implements View.OnClickListener {
    public final UseItemsDialog.ItemAdapter owner;
    public final ImperialItem item;

    public ItemBuyListener(UseItemsDialog.ItemAdapter owner, ImperialItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        if (!owner.owner.keepOpenOnBuy) {
            owner.owner.dismiss();
        }

        if (owner.owner.listener != null) {
            owner.owner.listener.onItemUse(item);
        }
    }
}
