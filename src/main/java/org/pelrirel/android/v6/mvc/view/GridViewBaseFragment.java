/*
 * Abstract fragment that shows an array of items in an expandable grid, with an optional title and
 * empty text, and tracks one selected cell. onChildLayoutReady finds the views and creates the
 * cell binder, so it must run before onRefreshUi, which reloads items through loadItems, builds a
 * new ItemAdapter over them with that binder and clears the selection. A click toggles selection:
 * another cell becomes selected, and the selected cell clicked again is cleared. Subclasses hear
 * both cases through onItemSelected and onItemDeselected.
 */
package org.pelrirel.android.v6.mvc.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.Serializable;

import app.ui.ItemAdapter;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;

public abstract class GridViewBaseFragment<T, E extends Serializable, C extends ScreenNavigator> extends AbstractView<E, C>
		implements AdapterView.OnItemClickListener {
	public com.google.gson.internal.GridCellFactory dataBinder;
	public ExpandableHeightGridView gridView;
	public T[] items;
	public ItemAdapter<T> adapter;
	public int selectedPosition;
	public T selectedItem;
	public TextView titleView;
	public TextView emptyView;

	@Override // android.widget.AdapterView.OnItemClickListener
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// A position outside the array gives a null item, so either hook can receive null.
		Object item = (position <= -1 || position >= this.items.length) ? null : this.items[position];
		if (this.selectedPosition != position) {
			onItemSelected(item);
			this.selectedPosition = position;
			this.selectedItem = (T) item;
			this.adapter.notifyDataSetChanged();
			return;
		}
		// Clicking the selected item again clears the selection
		onItemDeselected(view, item);
		this.selectedPosition = -1;
		this.selectedItem = null;
		this.adapter.notifyDataSetChanged();
	}

	@Override // org.pelrirel.android.v6.mvc.view.AbstractView
	public void onChildLayoutReady(View view) {
		this.titleView = (TextView) view.findViewById(R.id.grid_view_title);
		ExpandableHeightGridView gridView = (ExpandableHeightGridView) view.findViewById(R.id.grid_view);
		this.gridView = gridView;
		gridView.setOnItemClickListener(this);
		this.gridView.setFocusable(false);
		String emptyText = getEmptyText();
		if (emptyText != null) {
			this.emptyView = (TextView) view.findViewById(R.id.empty_grid_view);
			this.emptyView.setText(emptyText);
			this.gridView.setEmptyView(this.emptyView);
		}
		this.dataBinder = new com.google.gson.internal.GridCellFactory(this);
		// -1 means nothing is selected. It never equals a valid click position, so the first click
		// on any cell selects it.
		this.selectedPosition = -1;
	}

	@Override // org.pelrirel.android.v6.mvc.view.AbstractView
	public void onRefreshUi() {
		if (getTitleText() != null) {
			this.titleView.setText(getTitleText());
			this.titleView.setVisibility(View.VISIBLE);
		} else {
			this.titleView.setVisibility(View.GONE);
		}
		this.selectedPosition = -1;
		this.selectedItem = null;
		T[] loadItems = loadItems();
		// A null result becomes an empty array, so the length check and the adapter never see
		// null. The generic cast is unchecked.
		this.items = loadItems != null ? loadItems : (T[]) new Object[0];
		ItemAdapter<T> itemAdapter = new ItemAdapter<>(getActivity(), (app.ui.ViewFactory) this.dataBinder, this.items);
		this.adapter = itemAdapter;
		this.gridView.setAdapter(itemAdapter);
		// With no items the empty view is shown and the method returns early; otherwise it is
		// hidden. Both branches do nothing when getEmptyText returned null, because emptyView was
		// never looked up in that case.
		if (this.items.length <= 0) {
			if (this.emptyView != null) {
				this.emptyView.setVisibility(View.VISIBLE);
				return;
			}
		}
		if (this.emptyView != null) {
			this.emptyView.setVisibility(View.GONE);
		}
	}

	@Override // org.pelrirel.android.v6.mvc.view.AbstractView
	public int getViewId() {
		return R.layout.view_base_grid;
	}

	public abstract void bindItemView(View view, int position, T item);

	public String getEmptyText() {
		return null;
	}

	public abstract int getItemLayoutId();

	public String getTitleText() {
		return null;
	}

	public abstract T[] loadItems();

	public void onItemDeselected(View view, Object item) {
	}

	public void onItemSelected(Object item) {
	}
}
