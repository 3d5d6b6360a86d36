/*
 * List fragment whose adapter is a CountdownAdapter tied to this fragment's abstract hooks. Each
 * item's seconds are read through getItemId and written back through onItemChecked.
 * isItemSelectable answers isActive for each item, and a finished item calls onItemUpdated. View
 * types and the enabled state are passed to the fragment as well. createAdapter is final, so
 * subclasses change the adapter only through these hooks.
 */
package org.pelrirel.android.v6.mvc.view;

import java.io.Serializable;

import app.ui.adapter.CountdownAdapter;
import app.ui.adapter.GenericArrayAdapter;
import app.controller.ScreenNavigator;

public abstract class ListAdapterFragment<E extends Serializable, C extends ScreenNavigator,
		F> extends BaseListFragment<E, C, F> {

	public abstract long getItemId(F item);

	public abstract boolean isItemSelectable(F item);

	public abstract void onItemChecked(F item, long seconds);

	/**
	 * Called when an item's countdown has reached zero; nothing by default.
	 */
	public void onItemUpdated(F item) {
	}

	@Override // org.pelrirel.android.v6.mvc.view.BaseListFragment
	public final GenericArrayAdapter<F> createAdapter() {
		return new CountdownAdapter<F>(getActivity(), adapterFactory, items, new CountdownAdapter.FinishListener<F>() {
			@Override
			public void onFinished(F item) {
				onItemUpdated(item);
			}
		}) {

			@Override // app.ui.adapter.CountdownAdapter
			public final long getRemainingSeconds(F item) {
				return ListAdapterFragment.this.getItemId(item);
			}

			@Override // app.ui.adapter.CountdownAdapter
			public final boolean isActive(F item) {
				return ListAdapterFragment.this.isItemSelectable(item);
			}

			@Override // app.ui.adapter.CountdownAdapter
			public final void setRemainingSeconds(F item, long seconds) {
				ListAdapterFragment.this.onItemChecked(item, seconds);
			}

			@Override // android.widget.Adapter
			public final int getItemViewType(int position) {
				return ListAdapterFragment.this.getItemViewTypeAt(position);
			}

			@Override // android.widget.Adapter
			public final int getViewTypeCount() {
				return ListAdapterFragment.this.getViewTypeCount2();
			}

			@Override // android.widget.ListAdapter
			public final boolean isEnabled(int position) {
				// Every row shares the fragment's single itemsEnabled flag, whatever its position.
				return ListAdapterFragment.this.itemsEnabled;
			}
		};
	}
}
