/*
 * Tab host for the inventory screen with two tabs, the chest view followed by the imperial items
 * tab, each labelled by a button built from a string resource.
 */
package org.pelrirel.android.v6.mvc.view.inventory2;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;

@SuppressWarnings("rawtypes")
public class InventoryTabsFragment extends TabHostFragment {

	@Override
	public final String getTitle() {
		return getStringRes(R.string.view_title_inventory);
	}

	@Override
	public final TabAdapter createTabAdapter() {
		List<PopupView> views = new ArrayList<PopupView>();
		views.add(new InventoryChestView());
		views.add(new InventoryItemsTab());
		TabAdapter adapter = new TabAdapter(views) {
			@Override
			public final View createTabView(PopupView<? extends Serializable, ? extends Controller> item) {
				String text;
				// Only the chest view gets the inventory menu label; any other view, which here is
				// the items tab, gets the items tab title.
				if (item instanceof InventoryChestView) {
					text = getStringRes(R.string.menu_item_inventory);
				} else {
					text = getStringRes(R.string.tab_title_inventory_items);
				}
				return createTabButton(text);
			}
		};
		return adapter;
	}
}
