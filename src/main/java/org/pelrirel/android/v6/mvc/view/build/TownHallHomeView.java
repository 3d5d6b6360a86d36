/*
 * Town hall menu listing entries for economy and military constructions, plus an all-constructions
 * entry that carries the count when the model reports at least one. Taps are matched by item id
 * and passed to the controller, and the economy and military routes carry the x and y from the
 * view params when both are present. Each refresh asks the controller to load again.
 */
package org.pelrirel.android.v6.mvc.view.build;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.build.TownHallHomeController;
import org.pelrirel.android.v6.mvc.entity.build.TownHallHomeEntity;
import org.pelrirel.android.v6.mvc.view.HomeScreenView;

public class TownHallHomeView extends
		HomeScreenView<TownHallHomeEntity, TownHallHomeController> {

	/**
	 * Item ids matched in dispatchListItemClick; they only need to be distinct from one another.
	 */
	private static final int ECONOMY = 1;
	private static final int MILITARY = 2;
	private static final int ALL_CONSTRUCTIONS = 3;

	@Override
	public String getTitle() {
		return getString(R.string.town_hall);
	}

	@Override
	public void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		// Hides the footer provided by the base layout, which this menu leaves unused.
		baseViewFooter.setVisibility(View.GONE);
	}

	@Override
	public void onRefresh(Bundle params) {
		super.onRefresh(params);
		controller.load();
	}

	@Override
	protected void dispatchListItemClick(View v, int position,
			HomeScreenListItem item) {
		// The base handler runs first; an item id with no case below does nothing further here.
		super.dispatchListItemClick(v, position, item);
		switch (item.itemId) {
		case ECONOMY:
			navigateToEconomyConstructions();
			break;
		case MILITARY:
			navigateToMilitaryConstructions();
			break;
		case ALL_CONSTRUCTIONS:
			controller.navigateToAllConstructions();
			break;
		}
	}

	private void navigateToEconomyConstructions() {
		Bundle positionParams = getPositionParams();
		controller.navigateToEconomyConstructions(positionParams);
	}

	private void navigateToMilitaryConstructions() {
		Bundle positionParams = getPositionParams();
		controller.navigateToMilitaryConstructions(positionParams);
	}

	/**
	 * Copies only x and y, and returns null unless params holds both keys, so an x without a y
	 * passes no position at all.
	 */
	private Bundle getPositionParams() {
		Bundle bundle = null;
		if (params != null && params.containsKey("x") && params.containsKey("y")) {
			bundle = new Bundle();
			int positionX = params.getInt("x");
			bundle.putInt("x", positionX);
			int positionY = params.getInt("y");
			bundle.putInt("y", positionY);
		}
		return bundle;
	}

	@Override
	protected HomeScreenListItem[] getItems() {
		List<HomeScreenListItem> items = new ArrayList<HomeScreenListItem>();
		HomeScreenListItem economy = new HomeScreenListItem(
				R.string.economy_constructions,
				R.drawable.img_home_economy_constructions, ECONOMY);
		items.add(economy);

		HomeScreenListItem military = new HomeScreenListItem(
				R.string.military_constructions,
				R.drawable.img_home_military_constructions, MILITARY);
		items.add(military);

		int constructionsNumber = model.getConstructionsNumber();
		// The entry appears only for a count above 0; with 0 the menu has just the two fixed
		// entries.
		if (constructionsNumber > 0) {
			HomeScreenListItem allConstructionsItem = new HomeScreenListItem(
					R.string.all_constructions,
					R.drawable.img_home_all_current_constructions,
					constructionsNumber, ALL_CONSTRUCTIONS);
			items.add(allConstructionsItem);
		}

		// toArray fills the exactly sized array and returns it.
		HomeScreenListItem[] resultArray = new HomeScreenListItem[items.size()];
		return items.toArray(resultArray);
	}

}
