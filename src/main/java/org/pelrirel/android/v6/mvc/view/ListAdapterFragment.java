package org.pelrirel.android.v6.mvc.view;

import android.content.Context;

import java.io.Serializable;

import app.ui.CountdownListAdapter;
import app.ui.ItemAdapter;
import app.controller.ScreenNavigator;

/**
 * A list whose adapter forwards its countdown and view-type hooks to this fragment's abstract
 * methods.
 */
public abstract class ListAdapterFragment<E extends Serializable, C extends ScreenNavigator,
		F> extends BaseListFragment<E, C, F>
		implements CountdownListAdapter.ExpiryListener<F> {

	public abstract long getItemId(F f);

	public abstract boolean isItemSelectable(F f);

	public abstract void onItemChecked(F f, long j);

	@Override // org.pelrirel.android.v6.mvc.view.BaseListFragment
	public final ItemAdapter<F> createAdapter() {
		final Context context = getActivity();
		@SuppressWarnings("UnnecessaryLocalVariable") final ListAdapterFragment listAdapterFragment = ListAdapterFragment.this;
		return new CountdownListAdapter<F>(context, renderer, items, listAdapterFragment) {

			@Override // app.ui.CountdownListAdapter
			public final long getRemainingTime(F item) {
				return ListAdapterFragment.this.getItemId(item);
			}

			@Override // app.ui.CountdownListAdapter
			public final boolean hasTimeLeft(F item) {
				return ListAdapterFragment.this.isItemSelectable(item);
			}

			@Override // app.ui.CountdownListAdapter
			public final void setRemainingTime(F item, long j) {
				ListAdapterFragment.this.onItemChecked(item, j);
			}

			@Override // android.widget.Adapter
			public final int getItemViewType(int i) {
				return ListAdapterFragment.this.getItemViewType2(i);
			}

			@Override // android.widget.Adapter
			public final int getViewTypeCount() {
				return ListAdapterFragment.this.getItemViewTypeCount();
			}

			@Override // android.widget.ListAdapter
			public final boolean isEnabled(int position) {
				return ListAdapterFragment.this.enabled;
			}
		};
	}
}
