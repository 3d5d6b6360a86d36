/*
 * Builds the palace menu from the model and sends each tap to a controller load call chosen by the
 * item's id. The model's isArchiveAvailable flag sets the list's size, so the fifth entry (id 4)
 * exists only when it is true. Each id equals its array slot, and the click switch depends on
 * that.
 */
package org.pelrirel.android.v6.mvc.view.meldenor;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.meldenor.MeldeNorController;
import org.pelrirel.android.v6.mvc.entity.meldenor.PalaceHomeEntity;
import org.pelrirel.android.v6.mvc.view.ListScreen;

public class PalaceHomeView extends ListScreen {

	private ListItem[] menuItems;

	@Override
	public final ListItem[] loadItems() {
		boolean isZalraNoAvailable = ((PalaceHomeEntity) model).isArchiveAvailable;
		if (isZalraNoAvailable) {
			menuItems = new ListItem[5];
			// Slot 4 is filled only here because only this branch makes the array large enough;
			// slots 0 to 3 are filled below for both sizes.
			menuItems[4] = new ListItem(R.string.palace_emperor_archive, R.drawable.img_emperor_archive, 4);
		} else {
			menuItems = new ListItem[4];
		}
		menuItems[0] = new ListItem(R.string.palace_family_tree, R.drawable.img_family_tree, 0);
		menuItems[1] = new ListItem(R.string.palace_governors, R.drawable.img_governors, 1);
		menuItems[2] = new ListItem(R.string.palace_generals_in_defence, R.drawable.img_generals_in_defence, 2);
		menuItems[3] = new ListItem(R.string.palace_marriages, R.drawable.img_marriages, 3);
		return menuItems;
	}

	@Override
	public final void onItemClick(View view, int position, ListItem item) {
		super.onItemClick(view, position, item);
		switch (item.itemId) {
			case 0:
				// params may still be unset here. The new Bundle stays on the field, so later taps
				// reuse it with the flag already set.
				if (params == null) {
					params = new Bundle();
				}
				params.putString("fromPalace", "yes");
				((MeldeNorController) controller).loadFamilyTree(params);
				break;
			case 1:
				((MeldeNorController) controller).loadGovernors();
				break;
			case 2:
				((MeldeNorController) controller).loadGeneralsInDefense();
				break;
			case 3:
				((MeldeNorController) controller).loadMarriages();
				break;
			case 4:
				((MeldeNorController) controller).loadZalraNo(100);
				break;
		}
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.palace_title);
	}

	@Override
	public final void onRefresh(Bundle b) {
		super.onRefresh(b);
		// Outside the tutorial, only the superclass refresh runs and no reload is requested.
		if (isInTutorial) {
			((MeldeNorController) controller).loadPalaceHome(b);
		}
	}

	@Override
	public final void closeViewIfIdle() {
		closeView();
	}

	@Override
	public final void onItemClicked(View view, int position, ListItem item) {
		onItemClick(view, position, item);
	}
}
