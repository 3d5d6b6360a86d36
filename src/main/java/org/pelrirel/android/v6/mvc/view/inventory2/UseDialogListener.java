/*
 * Handles the buttons of the item dialog opened by ItemClickListener, acting on that listener's
 * item through the tab's controller, which must be an ImperialItemsController.
 */
package org.pelrirel.android.v6.mvc.view.inventory2;

import android.os.Bundle;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.mvc.controller.inventory.ImperialItemsController;

final class UseDialogListener implements ConfigurableDialog.ButtonClickListener {
	final ItemClickListener clickListener;

	UseDialogListener(ItemClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public final void onButtonClick(ConfigurableDialog dialog,
			Bundle buttonMetaData, int which) {
		// Any other button id falls through with no action.
		switch (which) {
		case R.id.use_button:
			((ImperialItemsController) clickListener.tab.controller).useItem(clickListener.item);
			// Only the use button closes the dialog here; the other handled button leaves it open.
			dialog.dismiss();
			break;
		case 111:
			// item type 27 opens great man creation, all others the offers
			if (clickListener.item.getType() == 27) {
				((ImperialItemsController) clickListener.tab.controller).loadCreateAlveVio();
			} else {
				((ImperialItemsController) clickListener.tab.controller).loadHotOffers();
			}
			break;
		}
	}
}
