/*
 * Base for a fragment that shows items in a grid with a two-tap choice: the first tap on a cell
 * selects it, and a second tap on the same cell confirms it. onChildLayoutReady must run first. It
 * finds the title and grid views and builds the item selector, which onRefreshUi then hands to a
 * fresh adapter on every refresh. Each refresh reloads the items from getItems and clears the
 * selection. The empty view is wired up only when getEmptyMessage gives a message.
 */
package org.pelrirel.android.v6.mvc.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;

import app.ui.adapter.GenericArrayAdapter;
import app.mvc.model.Presenter;
import app.analytics.ItemSelector;

public abstract class BaseGridFragment<T, E extends Serializable, C extends Presenter> extends
		AbstractView<E, C> implements AdapterView.OnItemClickListener {
	public ExpandableHeightGridView gridView;
	public TextView titleView;
	public T selectedItem;
	public int selectedPosition;
	public T[] items;
	public ItemSelector itemSelector;
	public GenericArrayAdapter<T> adapter;
	public TextView emptyView;

	@Override
	public int getViewId() {
		return R.layout.view_base_grid;
	}

	@Override
	public void onChildLayoutReady(View view) {
		titleView = (TextView) view.findViewById(R.id.grid_view_title);
		gridView = (ExpandableHeightGridView) view.findViewById(R.id.grid_view);
		gridView.setOnItemClickListener(this);
		gridView.setFocusable(false);
		String emptyMessage = getEmptyMessage();
		if (emptyMessage != null) {
			emptyView = (TextView) view.findViewById(R.id.empty_grid_view);
			emptyView.setText(emptyMessage);
			gridView.setEmptyView(emptyView);
		}
		itemSelector = new ItemSelector(this);
		// -1 means no cell is selected, since no adapter position matches it.
		selectedPosition = -1;
	}

	@Override
	public void onRefreshUi() {
		if (getHeaderTitle() != null) {
			titleView.setText(getHeaderTitle());
			titleView.setVisibility(View.VISIBLE);
		} else {
			titleView.setVisibility(View.GONE);
		}
		selectedPosition = -1;
		selectedItem = null;
		items = getItems();
		if (items == null) {
			// A null item array is treated as empty, so the adapter and the length checks below
			// never see null.
			items = (T[]) new Object[0];
		}
		adapter = new GenericArrayAdapter<>((android.content.Context) getActivity(), (app.ui.adapter.ViewFactory<T>) itemSelector, items);
		gridView.setAdapter(adapter);

		if (emptyView != null) {
			if (items.length <= 0) {
				emptyView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long itemID) {
		// An out-of-range position gives a null item rather than throwing. Example: tapping 2
		// selects it, tapping 2 again confirms it and resets to -1, and tapping 5 after 2 just
		// moves the selection.
		T item = position > -1 && position < items.length ? items[position] : null;
		if (selectedPosition != position) {
			onItemSelected(item);
			selectedPosition = position;
			selectedItem = item;
			adapter.notifyDataSetChanged();
		} else {
			onItemConfirmed(view, item);
			selectedPosition = -1;
			selectedItem = null;
			adapter.notifyDataSetChanged();
		}
	}

	public String getEmptyMessage() {
		return null;
	}

	public String getHeaderTitle() {
		return null;
	}

	public abstract void bindItemView(View itemView, int position, T item);

	public abstract int getItemLayoutRes();

	public void onItemSelected(Object item) {
		// Empty implementation by default
	}

	public void onItemConfirmed(View view, Object item) {
		// Empty implementation by default
	}

	public abstract T[] getItems();
}
