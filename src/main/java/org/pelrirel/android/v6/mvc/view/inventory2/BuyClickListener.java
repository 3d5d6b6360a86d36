/*
 * Click handler for an item's buy button in ItemUseDialog: unlike boost, it closes the dialog only
 * when keepOpen is false, then hands the item to the listener if one is set.
 */
package org.pelrirel.android.v6.mvc.view.inventory2;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

final class BuyClickListener implements View.OnClickListener {
	final ItemUseDialog dialog;
	final ImperialItem item;

	BuyClickListener(ItemUseDialog dialog, ImperialItem item) {
		this.dialog = dialog;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		if (!dialog.keepOpen) {
			dialog.dismiss();
		}
		if (dialog.listener != null) {
			dialog.listener.onBuyItem(item);
		}
	}
}
