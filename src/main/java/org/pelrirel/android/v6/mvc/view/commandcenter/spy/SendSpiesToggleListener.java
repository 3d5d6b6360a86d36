/*
 * Handles a click on one holding cell of SendSpiesView.HoldingsAdapter and then passes the click
 * on to the adapter's owner. When the adapter's selectionChanged flag is set, the click replaces
 * the whole selection with this position and clears the flag. Otherwise it flips this one position
 * and mirrors the result on the clicked view.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import android.util.SparseBooleanArray;
import android.view.View;

public final class SendSpiesToggleListener implements View.OnClickListener {

	public final SendSpiesView.HoldingsAdapter adapter;
	public final int position;
	public final int refreshOnToggle;

	public SendSpiesToggleListener(SendSpiesView.HoldingsAdapter adapter, int position, int refreshOnToggle) {
		this.adapter = adapter;
		this.position = position;
		this.refreshOnToggle = refreshOnToggle;
	}

	@Override
	public final void onClick(View v) {
		// Get selected holdings
		SparseBooleanArray selectedIds = adapter.selectedIds;

		boolean add = false;
		// For example, with positions 2 and 5 selected and the flag set, clicking 7 leaves only 7
		// selected and redraws the whole list.
		if (adapter.selectionChanged) {
			selectedIds.clear();
			adapter.selectionChanged = false;
			selectedIds.put(position, true);
			adapter.notifyDataSetChanged();
		} else if (!selectedIds.get(position, false)) {
			add = true;
			selectedIds.put(position, true);
			// add is true here and false in the else branch, so the view's selected state matches
			// the new selection.
			v.setSelected(add);

			if (refreshOnToggle != 0) {
				adapter.notifyItemChanged(0);
			}
		} else {
			selectedIds.put(position, false);
			v.setSelected(add);

			if (refreshOnToggle != 0) {
				adapter.notifyItemChanged(0);
			}
		}

		// Call adapter's listener
		if (adapter.owner != null) {
			adapter.owner.onClick(v);
		}
	}
}
