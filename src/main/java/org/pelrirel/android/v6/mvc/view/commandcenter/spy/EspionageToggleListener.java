/*
 * Flips the selection of one position in the adapter's selectedHoldings and mirrors the new state
 * on the clicked view. It redraws item 0 if asked to, then passes the click on to the adapter's
 * view listener.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import android.util.SparseBooleanArray;
import android.view.View;

public final class EspionageToggleListener implements View.OnClickListener {

	public final EspionageView.HoldingsAdapter adapter;
	public final int position;
	public final int refreshOnToggle;

	public EspionageToggleListener(EspionageView.HoldingsAdapter adapter, int position, int refreshOnToggle) {
		this.adapter = adapter;
		this.position = position;
		this.refreshOnToggle = refreshOnToggle;
	}

	@Override
	public final void onClick(View v) {
		// Get selected holdings
		SparseBooleanArray selectedIds = adapter.selectedHoldings;

		boolean add = false;
		// A position missing from the array counts as unselected, so the first click selects it.
		if (!selectedIds.get(position, false)) {
			add = true;
		}

		if (add) {
			selectedIds.put(position, true);
		} else {
			selectedIds.put(position, false);
		}
		v.setSelected(add);

		// Any nonzero refreshOnToggle redraws adapter item 0 after every toggle.
		if (refreshOnToggle != 0) {
			adapter.notifyItemChanged(0);
		}

		// Call adapter's listener
		if (adapter.view != null) {
			adapter.view.onClick(v);
		}
	}
}
