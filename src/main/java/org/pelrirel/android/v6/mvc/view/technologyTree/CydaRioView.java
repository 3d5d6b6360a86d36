/*
 * Turns the model's available tab numbers into list rows. Each id from 1 to 5 gets a label and an
 * image, other ids are dropped, and rows keep the model array's order. Tapping a row calls the
 * controller method that matches its id. The rows are rebuilt on each loadItems call, and
 * refreshData2 runs once the child layout is ready.
 */
package org.pelrirel.android.v6.mvc.view.technologyTree;

import android.view.View;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.cydario.CydaRioController;
import org.pelrirel.android.v6.mvc.entity.cydaRio.tree.CydaRioTabEntity;
import org.pelrirel.android.v6.mvc.view.ListScreen;

public class CydaRioView extends ListScreen {
	// tab ids this screen can show
	private static final HashSet<Integer> tabIds = new HashSet<Integer>(Arrays.asList(1, 2, 3, 4, 5));
	/**
	 * Reused across loads and cleared at the start of each one.
	 */
	private List<ListItem> items5 = new LinkedList<ListItem>();

	/**
	 * Casts and forwards to the ListItem overload; an item that is not a ListItem throws
	 * ClassCastException.
	 */
	protected final void onItemClick(View view, int position, Object item) {
		ListItem listItem = (ListItem) item;
		onItemClick(view, position, listItem);
	}

	@Override
	public final ListItem[] loadItems() {
		// Without this clear, rows from the previous load would be added again.
		items5.clear();
		// A null model, or null or empty tabs, yields an empty array.
		if (model != null) {
			Integer[] tabs = ((CydaRioTabEntity) model).availableTabs;
			if (tabs != null && tabs.length > 0) {
				// Example: tabs {3, 7, 1} gives a units row, then a great temple row; 7 is
				// skipped. Duplicate ids give duplicate rows.
				for (Integer tab : tabs) {
					if (tabIds.contains(tab)) {
						int labelRes = 0;
						switch (tab) {
						case 1:
							labelRes = R.string.great_temple_title;
							break;
						case 2:
							labelRes = R.string.my_alliance_researches;
							break;
						case 3:
							labelRes = R.string.units;
							break;
						case 4:
							labelRes = R.string.tech_tree_calculator_title;
							break;
						case 5:
							labelRes = R.string.alliance_calculator_title;
							break;
						}
						int imgRes = 0;
						switch (tab) {
						case 1:
							imgRes = R.drawable.img_home_buildings;
							break;
						case 2:
							imgRes = R.drawable.img_home_technology;
							break;
						case 3:
							imgRes = R.drawable.img_home_units;
							break;
						case 4:
							imgRes = R.drawable.img_home_tech_calculator;
							break;
						case 5:
							imgRes = R.drawable.img_home_alliance_calculator;
							break;
						}
						items5.add(new ListItem(labelRes, imgRes, tab));
					}
				}
			}
		}
		// Copies the list into an array of exactly its size.
		ListItem[] itemsArray = new ListItem[items5.size()];
		itemsArray = items5.toArray(itemsArray);
		return itemsArray;
	}

	@Override
	public final String getTitle() {
		return getString(R.string.tech_tree);
	}

	@Override
	protected final boolean isHeaderEnabled() {
		return false;
	}

	@Override
	public final void onItemClick(View view, int position, ListItem item) {
		// Base handling runs before dispatch; ids outside 1 to 5 trigger no controller call.
		super.onItemClick(view, position, item);
		switch (item.itemId) {
		case 1:
			((CydaRioController) controller).showDevelopmentTree();
			break;
		case 2:
			((CydaRioController) controller).showResearchTree();
			break;
		case 3:
			((CydaRioController) controller).showUnitsTree();
			break;
		case 4:
			((CydaRioController) controller).showCalculator();
			break;
		case 5:
			((CydaRioController) controller).showAllianceCalculator();
			break;
		}
	}

	@Override
	protected final boolean isStateTransitionEnabled() {
		return false;
	}

	@Override
	public final void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		// Reloads data only after the base class has handled the ready layout.
		refreshData2();
	}
}
