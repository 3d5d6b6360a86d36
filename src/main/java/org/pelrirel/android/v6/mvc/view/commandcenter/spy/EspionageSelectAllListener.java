/*
 * Marks every holding of an EspionageView.HoldingsAdapter that has a positive id as selected, or
 * empties the selection when built with clearSelection. It then redraws the whole list and passes
 * the click on to the adapter's view listener, if one is set.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import android.util.SparseBooleanArray;
import android.view.View;

import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.HoldingItem;

public final class EspionageSelectAllListener implements View.OnClickListener {

	public final EspionageView.HoldingsAdapter adapter;
	public final boolean clearSelection;

	public EspionageSelectAllListener(EspionageView.HoldingsAdapter adapter, boolean clearSelection) {
		this.adapter = adapter;
		this.clearSelection = clearSelection;
	}

	@Override
	public final void onClick(View v) {
		SparseBooleanArray selection = adapter.selectedHoldings;
		ArrayList<HoldingItem> items = adapter.items;
		for (HoldingItem item : items) {
			int id = item.getId();
			// Items with id 0 or below are skipped. In clear mode the selection is emptied only if
			// at least one item has a positive id.
			if (id > 0) {
				if (clearSelection) {
					selection.clear();
				} else {
					selection.put(id, true);
				}
			}
		}

		adapter.notifyDataSetChanged();
		if (adapter.view != null) {
			adapter.view.onClick(v);
		}
	}
}
