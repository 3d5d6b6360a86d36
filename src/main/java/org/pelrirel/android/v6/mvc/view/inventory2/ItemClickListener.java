/*
 * Opens the item dialog for a tapped grid cell: the tab's layout is disabled before showing it and
 * re-enabled by the close listener, while the button listener reaches the tab and the item through
 * this object.
 */
package org.pelrirel.android.v6.mvc.view.inventory2;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.view.inventory.ImperialItemDialog;

final class ItemClickListener implements View.OnClickListener {
	final InventoryItemsTab tab;
	final ImperialItem item;

	ItemClickListener(InventoryItemsTab tab, ImperialItem item) {
		this.tab = tab;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		tab.disableLayout();
		ImperialItemDialog dialog = ImperialItemDialog.newInstance(item, 0);
		dialog.setButtonListener(new UseDialogListener(this));
		dialog.addCloseListener(new UseDialogCancelListener(
				this));
		dialog.show(tab.getFragmentManager(), "dialog_tag_item");
	}
}
