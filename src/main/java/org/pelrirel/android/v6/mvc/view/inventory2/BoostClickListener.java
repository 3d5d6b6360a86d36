/*
 * Click handler for an item's boost button in ItemUseDialog: it always closes the dialog first,
 * then passes the item to the dialog's listener if one is set.
 */
package org.pelrirel.android.v6.mvc.view.inventory2;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

final class BoostClickListener implements View.OnClickListener {
	final ItemUseDialog dialog;
	final ImperialItem item;

	BoostClickListener(ItemUseDialog dialog, ImperialItem item) {
		this.dialog = dialog;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		if (dialog.listener != null) {
			dialog.listener.onBoostItem(item);
		}
	}
}
