/*
 * Builds the list of village menu entries from the screen parameters and sends a tapped entry to
 * the ProfileMenuController by its numeric item id. loadItems chooses the entries, and onItemClick
 * maps ids 0 to 5 to controller actions or to logout.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.view.View;

import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.view.ListScreen;
import org.pelrirel.android.v6.mvcfork.menu.ProfileMenuController;

public class VillageMenuFragment extends ListScreen {

	@Override
	public final void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		refreshData2();
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.settings_other);
	}

	@Override
	public final ListItem[] loadItems() {
		List<ListItem> menuItems = new LinkedList<ListItem>();
		// A from_view of 1 gives help and logout, and 2 gives profile, help, change realm and
		// logout. Any other value, or params without from_view, gives the default list.
		if (params != null && params.containsKey("from_view")) {
			int fromView = params.getInt("from_view", 0);
			switch (fromView) {
			case 1:
				menuItems.add(new ListItem(R.string.menu_item_help,
						R.drawable.home_help, 2));
				menuItems.add(new ListItem(R.string.menu_item_logout,
						R.drawable.home_logout, 5));
				break;
			case 2:
				menuItems.add(new ListItem(R.string.menu_item_profile,
						R.drawable.home_profile, 0));
				menuItems.add(new ListItem(R.string.menu_item_help,
						R.drawable.home_help, 2));
				menuItems.add(new ListItem(R.string.menu_item_change_realm,
						R.drawable.home_switch_realm,
						4));
				menuItems.add(new ListItem(R.string.menu_item_logout,
						R.drawable.home_logout, 5));
				break;
			default:
				// put default items
				addDefaultItems(menuItems);
				break;
			}
		} else {
			// put default items
			addDefaultItems(menuItems);
		}
		return menuItems
				.toArray(new ListItem[menuItems.size()]);
	}

	/**
	 * Adds profile, politics, help and settings, then change realm only when params has
	 * show_change_realm set to true, and logout last. A missing show_change_realm key reads as
	 * false.
	 */
	private void addDefaultItems(List<ListItem> menuItems) {
		menuItems.add(new ListItem(R.string.menu_item_profile,
				R.drawable.home_profile, 0));
		menuItems.add(new ListItem(R.string.menu_item_politics,
				R.drawable.home_politics, 1));
		menuItems.add(new ListItem(R.string.menu_item_help,
				R.drawable.home_help, 2));
		menuItems.add(new ListItem(R.string.menu_item_settings,
				R.drawable.home_settings, 3));
		if (params != null) {
			boolean show = params.getBoolean("show_change_realm");
			if (show) {
				menuItems.add(new ListItem(R.string.menu_item_change_realm,
						R.drawable.home_switch_realm,
						4));
			}
		}
		menuItems.add(new ListItem(R.string.menu_item_logout,
				R.drawable.home_logout, 5));
	}

	@Override
	public final void onItemClick(View v, int position, ListItem item) {
		super.onItemClick(v, position, item);
		// The layout is disabled before the action runs; an unknown id re-enables it because no
		// action follows.
		disableLayout();
		switch (item.itemId) {
		case 3:
			((ProfileMenuController) controller).loadSettings();
			break;
		case 4:
			scanObbFiles();
			((ProfileMenuController) controller)
					.loadZendaZo(supportedViews);
			break;
		case 0:
			((ProfileMenuController) controller).loadMyProfile();
			break;
		case 5:
			logout();
			break;
		case 2:
			((ProfileMenuController) controller).loadHelp();
			break;
		case 1:
			((ProfileMenuController) controller).openEmptyView();
			break;
		default:
			enableLayout();
			break;
		}
	}


}
