/*
 * Shows an array of items by handing each row to an ItemViewProvider together with a shared
 * inflater. setItems swaps the array and notifies observers. One enabled flag applies to every
 * row.
 */
package org.pelrirel.android.v6.custom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import org.pelrirel.android.v6.PelriRelV6App;

public class ViewProviderAdapter<T> extends BaseAdapter {

	protected T[] items;
	private ItemViewProvider<T> viewProvider;
	private LayoutInflater inflater;
	private boolean enabled;

	public ViewProviderAdapter(Context ctx, ItemViewProvider<T> viewProvider,
			T[] items) {
		super();
		this.viewProvider = viewProvider;
		this.inflater = LayoutInflater.from(ctx);
		// Rows are enabled by default with this constructor.
		enabled = true;
		setItems(items);
	}

	public ViewProviderAdapter(Context ctx, ItemViewProvider<T> viewProvider,
			T[] items, boolean enabled) {
		super();
		this.viewProvider = viewProvider;
		this.inflater = LayoutInflater.from(ctx);
		this.enabled = enabled;
		setItems(items);
	}

	public final void setItems(T[] items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.length;
	}

	@Override
	public T getItem(int position) {
		// A null array yields null instead of throwing.
		return items == null ? null : items[position];
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Positions at or past the array end are rejected here, while negative positions fail on
		// the array access.
		if (items == null || items.length <= position) {
			throw new RuntimeException("Problem with items in item adapter");
		}

		final T item = getItem(position);
		View view;
		try {
			view = viewProvider.getView(inflater, position, item, convertView, parent);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			view = new View(PelriRelV6App.getInstance());
		}
		return view;
	}

	@Override
	public boolean isEnabled(int position) {
		// The same value is returned for every position.
		return enabled;
	}
}
