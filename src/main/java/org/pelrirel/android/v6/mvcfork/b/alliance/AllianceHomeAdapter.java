/*
 * Builds the entries of the alliance home menu and routes taps on them. buildItems appends entries
 * to the inherited homeItems list in a fixed order. The elections, army donations and candidates
 * entries are added only when the matching flag on the AllianceHomeEntity model is set. loadItems
 * hands the same array to the list. Taps go through onItemClick, which uses the inherited
 * itemHandled flag to ignore repeat taps. It handles item id 12 itself and passes every other id
 * to the superclass.
 */
package org.pelrirel.android.v6.mvcfork.b.alliance;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.alliance.AllianceController;
import org.pelrirel.android.v6.mvc.entity.alliance.AllianceHomeEntity;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceHomeView;

public class AllianceHomeAdapter extends AllianceHomeView {

	/**
	 * Throws ClassCastException if the model is not a HomeItem; the tap is then handled as an item
	 * click.
	 */
	protected final void bindItem(View view, int index, Object model) {
		AllianceHomeView.HomeItem item = (AllianceHomeView.HomeItem) model;
		onItemClick(view, index, item);
	}

	@Override
	public final Object[] loadItems() {
		return buildItems();
	}

	@Override
	public final AllianceHomeView.HomeItem[] buildItems() {
		if (((AllianceHomeEntity) model).hasElections) {
			addElectionsItem();
		}
		addMembersItem();
		addDescriptionItem();
		addResearchesItem();
		addTaxItem();
		addTreasuryItem();
		addDiamondTreasuryItem();
		addDiplomacyItem();
		addWarsItem();
		addPollsItem();
		addStatisticsItem();
		if (((AllianceHomeEntity) model).hasHoldings) {
			addArmyDonationsItem();
		}
		if (((AllianceHomeEntity) model).canViewCandidates) {
			// Id 12 is the value onItemClick checks to open the candidates list.
			homeItems.add(new AllianceHomeView.HomeItem(getStringRes(R.string.my_alliance_candidates), R.drawable.img_home_add_member, 12));
		}
		// The array is sized to the list, so toArray fills it and returns it without allocating
		// another.
		AllianceHomeView.HomeItem[] adapterItems = new AllianceHomeView.HomeItem[homeItems.size()];
		return homeItems.toArray(adapterItems);
	}

	@Override
	public final void addDescriptionItem() {
		homeItems.add(new AllianceHomeView.HomeItem(getStringRes(R.string.my_alliance_administration), R.drawable.img_home_descriptioin, 2));
	}

	@Override
	public final void onItemClick(View view, int index,
			AllianceHomeView.HomeItem item) {
		onTabStarted();
		// Ignore clicks while a previous one is still being handled
		if (!itemHandled) {
			itemHandled = true;
			// While this branch runs, itemHandled is true, so a second tap on any item does
			// nothing.
			switch (item.itemId) {
			case 12:
				((AllianceController) controller).loadCandidates(1);
				break;
			default:
				// The flag is cleared before delegating, so ids this class does not handle itself
				// do not block later taps.
				itemHandled = false;
				super.onItemClick(view, index, item);
				break;
			}
		}
	}
}
