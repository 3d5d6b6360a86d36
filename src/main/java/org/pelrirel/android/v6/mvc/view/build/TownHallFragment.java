/*
 * Builds the town hall menu as a list of two fixed entries, economy and military constructions,
 * plus an "all constructions" entry that appears only when the model reports at least one
 * construction. Each entry carries an item id (1, 2 or 3), and clicks are routed by that id to the
 * matching controller navigation call. Entries 1 and 2 pass along the x and y values from the
 * screen params when both are present. Entry 3 is tied to a LevelsReward feature through the lock
 * adapter. On UI refresh, a pending tutorial navigation can highlight one of the first two
 * entries, once while the static flag stays set.
 */
package org.pelrirel.android.v6.mvc.view.build;

import android.os.Bundle;
import android.view.View;

import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.lock.LockStateListener;
import org.pelrirel.android.v6.mvc.controller.build.TownHallHomeController;
import org.pelrirel.android.v6.mvc.entity.build.TownHallHomeEntity;
import org.pelrirel.android.v6.mvc.view.ListScreen;
import org.pelrirel.android.v6.questnavigation.NavigationData;
import org.pelrirel.android.v6.util.LevelsReward;

public class TownHallFragment extends
		ListScreen<TownHallHomeEntity, TownHallHomeController> {

	public static boolean tutorialShown;
	/**
	 * Reused across loads, so loadItems clears it first; without the clear, each refresh would
	 * append duplicate entries.
	 */
	private List<ListScreen.ListItem> tabItems = new LinkedList<ListScreen.ListItem>();

	@Override
	public final LockStateListener createWelleViaManager() {
		return createLockAdapter();
	}

	@Override
	public final void onItemClicked(View view, int position, ListItem item) {
		onItemClick(view, position, item);
	}

	@Override
	public final ListItem[] loadItems() {
		tabItems.clear();
		ListItem economicItem = new ListItem(
				R.string.economy_constructions,
				R.drawable.img_home_economy_constructions, 1);
		tabItems.add(economicItem);
		ListItem militaryItem = new ListItem(
				R.string.military_constructions,
				R.drawable.img_home_military_constructions, 2);
		tabItems.add(militaryItem);
		// With constructionsNumber 0 the list has two entries; with 5 it has three, and the count
		// is also handed to the third entry.
		int constructionsNumber = model.constructionsNumber;
		if (constructionsNumber > 0) {
			ListItem allItem = new ListItem(R.string.all_constructions,
					R.drawable.img_home_all_current_constructions,
					constructionsNumber, 3);
			tabItems.add(allItem);
		}
		ListItem[] items = new ListItem[tabItems.size()];
		return tabItems.toArray(items);
	}

	@Override
	public final String getTitle() {
		return getString(R.string.town_hall);
	}

	@Override
	public final void onChildLayoutReady(View v) {
		super.onChildLayoutReady(v);
		baseViewFooter.setVisibility(View.GONE);
	}

	@Override
	public final void onRefresh(Bundle params) {
		super.onRefresh(params);
		controller.load();
	}

	@Override
	public final void onItemClick(View view, int position, ListItem item) {
		super.onItemClick(view, position, item);
		// These ids are the last constructor argument given to each entry in loadItems.
		switch (item.itemId) {
		case 1:
			Bundle bundle = getPositionBundle();
			controller.navigateToEconomyConstructions(bundle);
			break;
		case 2:
			bundle = getPositionBundle();
			controller.navigateToMilitaryConstructions(bundle);
			break;
		case 3:
			controller.navigateToAllConstructions();
			break;
		default:
			break;
		}
	}

	/**
	 * Returns null unless both "x" and "y" are present, so params with only "x" gives the
	 * controller a null bundle.
	 */
	private Bundle getPositionBundle() {
		Bundle bundle = null;
		if (params != null && params.containsKey("x")
				&& params.containsKey("y")) {
			bundle = new Bundle();
			int positionX = params.getInt("x");
			bundle.putInt("x", positionX);
			int positionY = params.getInt("y");
			bundle.putInt("y", positionY);
		}
		return bundle;
	}

	@Override
	public final LockAwareAdapter createLockAdapter() {
		return new ListScreen.LockAwareAdapter() {

			@Override
			public final LevelsReward getFeature(int itemId) {
				LevelsReward reward;

				// Only the "all constructions" entry (id 3) is mapped to a feature; every other id
				// gets null.
				switch (itemId) {
				case 3:
					reward = LevelsReward.ALL_BUILDINGS_MENU;
					break;
				default:
					reward = null;
					break;
				}

				return reward;
			}

		};
	}

	@Override
	public final void onRefreshUi() {
		super.onRefreshUi();
		NavigationData navigationData = NavigationData.getInstance();
		// The static flag is set after the first match, so later refreshes skip the highlight
		// while it stays true; param 3 selects the first entry and param 4 the second.
		if (navigationData.navMethod == 207 && !tutorialShown) {
			if (navigationData.param == 3) {
				highlightItem(0);
			} else if (navigationData.param == 4) {
				highlightItem(1);
			}
			tutorialShown = true;
		}
	}
}
