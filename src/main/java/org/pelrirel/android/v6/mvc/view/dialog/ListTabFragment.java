package org.pelrirel.android.v6.mvc.view.dialog;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.adapter.CountdownAdapter;
import org.pelrirel.android.v6.custom.adapter.ViewProviderAdapter;
import org.pelrirel.android.v6.mvc.controller.Controller;

/**
 * List tab whose items carry countdown timers.
 */
public abstract class ListTabFragment<E extends Serializable, C extends Controller, LI extends Serializable> extends TabContentFragment<E, C, LI> implements
		CountdownAdapter.OnTimerFinishedListener<LI> {

	@Override
	public final ViewProviderAdapter<LI> createAdapter() {
		// getItemId supplies the time left and setItemId stores it. isItemSelected decides whether
		// an item's timer runs.
		return new CountdownAdapter<LI>(getActivity(), viewProvider, items, this) {
			@Override
			public final long getTimeLeft(LI item) {
				return ListTabFragment.this.getItemId(item);
			}

			@Override
			public final void setTimeLeft(LI item, long timeLeft) {
				ListTabFragment.this.setItemId(item, timeLeft);
			}

			@Override
			public final boolean isTimerActive(LI item) {
				return ListTabFragment.this.isItemSelected(item);
			}
		};
	}

	public abstract void setItemId(LI item, long id);

	public abstract boolean isItemSelected(LI item);

	public abstract long getItemId(LI item);
}
