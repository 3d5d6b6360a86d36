/*
 * Click handler for an item's buy button in the use-items dialog. It dismisses the owning dialog
 * unless keepOpenOnBuy is set, then passes the item to the dialog's listener3 through onBuyItem,
 * but only when a listener is set.
 */
package app.items;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public final class BuyItemListener implements View.OnClickListener {
    public final UseItemsDialog.ItemsAdapter2 adapter;
    public final ImperialItem item;

    public BuyItemListener(UseItemsDialog.ItemsAdapter2 adapter, ImperialItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The dialog is reached through the adapter, so each listener acts on the dialog whose
        // list built its row.
        UseItemsDialog uid = this.adapter.dialog;
        if (!uid.keepOpenOnBuy) {
            uid.dismiss();
        }
        UseItemsDialog.UseItemsListener listener = uid.listener3;
        if (listener != null) {
            listener.onBuyItem(item);
        }
    }
}
