/*
 * Forwards a click on a row's icon to the adapter's parameter listener with the row position
 * captured at bind time, and does nothing when no listener is set.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.simulator;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
	final int position;
	final ParametersTabFragment.ParametersAdapter adapter;

	ItemClickListener(ParametersTabFragment.ParametersAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onItemClick(adapter, position);
		}
	}
}
