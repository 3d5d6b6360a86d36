/*
 * Base for lists backed by a CountdownAdapter. createAdapter wires the adapter's countdown,
 * active-state, view-type and enabled hooks to this fragment, and the fragment itself receives the
 * adapter's finish events.
 */
package org.pelrirel.android.v6.mvc.view;

import java.io.Serializable;

import app.ui.adapter.CountdownAdapter;
import app.ui.adapter.GenericArrayAdapter;
import app.mvc.model.Presenter;

public abstract class BaseSelectableListFragment<E extends Serializable, C extends Presenter, F>
		extends BaseListFragment<E, C, F> implements CountdownAdapter.FinishListener<F> {

	@Override
	public final GenericArrayAdapter<F> createAdapter() {
		return new CountdownAdapter<F>(getActivity(), adapterFactory, items, this) {
			@Override
			public final long getRemainingSeconds(F item) {
				// The remaining-seconds getter and setter let the adapter read and store each
				// item's countdown through the fragment's abstract methods.
				return BaseSelectableListFragment.this.remainingSecondsOf(item);
			}

			@Override
			public final boolean isActive(F item) {
				return BaseSelectableListFragment.this.isItemActive(item);
			}

			@Override
			public final void setRemainingSeconds(F item, long seconds) {
				BaseSelectableListFragment.this.setItemRemainingSeconds(item, seconds);
			}

			@Override
			public final int getItemViewType(int position) {
				return BaseSelectableListFragment.this.getItemViewTypeAt(position);
			}

			@Override
			public final int getViewTypeCount() {
				return BaseSelectableListFragment.this.getViewTypeCount2();
			}

			@Override
			public final boolean isEnabled(int position) {
				// Every row's enabled state follows the single itemsEnabled flag, so rows are
				// always enabled or disabled together.
				return BaseSelectableListFragment.this.itemsEnabled;
			}
		};
	}

	public abstract boolean isItemActive(F item);

	public abstract long remainingSecondsOf(F item);

	public abstract void setItemRemainingSeconds(F item, long seconds);
}
