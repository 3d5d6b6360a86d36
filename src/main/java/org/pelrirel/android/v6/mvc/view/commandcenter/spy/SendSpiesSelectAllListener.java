/*
 * Marks every holding of a SendSpiesView.HoldingsAdapter that has a positive id as selected, or
 * empties the selection when built with clearSelection. It then redraws the list and passes the
 * click on to the adapter's owner, if one is set.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import android.util.SparseBooleanArray;
import android.view.View;

import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.HoldingItem;

public final class SendSpiesSelectAllListener implements View.OnClickListener {

	public final SendSpiesView.HoldingsAdapter adapter;
	public final boolean clearSelection;

	public SendSpiesSelectAllListener(SendSpiesView.HoldingsAdapter adapter, boolean clearSelection) {
		this.adapter = adapter;
		this.clearSelection = clearSelection;
	}

	@Override
	public final void onClick(View v) {
		SparseBooleanArray selection = adapter.selectedIds;
		// With the flag cleared, the next SendSpiesToggleListener click flips one cell within this
		// selection instead of replacing the whole selection.
		adapter.selectionChanged = false;
		ArrayList<HoldingItem> holdings = adapter.holdings;
		for (HoldingItem holding : holdings) {
			int id = holding.getId();
			if (id > 0) {
				if (clearSelection) {
					selection.clear();
				} else {
					selection.put(id, true);
				}
			}
		}

		adapter.notifyDataSetChanged();
		if (adapter.owner != null) {
			adapter.owner.onClick(v);
		}
	}
}
