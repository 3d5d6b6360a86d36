package org.pelrirel.android.v6.mvc.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ItemViewProvider;
import org.pelrirel.android.v6.custom.adapter.ViewProviderAdapter;
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;
import org.pelrirel.android.v6.mvc.controller.Controller;

/**
 * Selectable Grid base fragment. Shows the loaded items in a grid with an
 * optional title and an optional text for an empty grid. Clicking an item
 * selects it; clicking the selected item again clears the selection.
 * 
 * @param <T>
 *            the type of the item that the list is working with.
 * @param <E>
 *            the type of data model for this fragment
 * @param <C>
 *            the type of controller that this fragment supports
 */
public abstract class SelectableGridFragment<T, E extends Serializable, C extends Controller> extends
		AbstractView<E, C> implements AdapterView.OnItemClickListener {
	protected ViewProviderAdapter<T> adapter;
	protected ItemViewProvider<T> cellRenderer;
	/**
	 * The loaded items.
	 */
	protected T[] items;
	/**
	 * -1 means nothing is selected. It is reset on every refresh and every clearSelection.
	 */
	protected int selectedPosition;
	/**
	 * The selected item.
	 */
	public T selectedItem;
	
	/**
	 * The grid view.
	 */
	public ExpandableHeightGridView gridView;

	private TextView titleView;
	private TextView emptyView;

	@Override
	public int getViewId() {
		return R.layout.view_base_grid;
	}

	@Override
	public void onChildLayoutReady(View childLayout) {
		titleView = (TextView) childLayout.findViewById(R.id.grid_view_title);
		gridView = (ExpandableHeightGridView) childLayout.findViewById(R.id.grid_view);
		gridView.setOnItemClickListener(this);
		gridView.setFocusable(false);

		// The empty view is wired only when an empty text is given. Otherwise emptyView stays null
		// and an empty grid shows nothing.
		String emptyText = getEmptyText();
		if (emptyText != null) {
			emptyView = (TextView) childLayout.findViewById(R.id.empty_grid_view);
			emptyView.setText(emptyText);
			gridView.setEmptyView(emptyView);
		}
		// One renderer is made here and reused by the adapter of every refresh.
		cellRenderer = new GridCellRenderer(this);
		selectedPosition = -1;
	}

	@Override
	public void onRefreshUi() {
		if (getTitle() != null) {
			titleView.setText(getTitle());
			titleView.setVisibility(View.VISIBLE);
		} else {
			titleView.setVisibility(View.GONE);
		}
		// The selection is cleared before reloading, because old positions may not match the new
		// items.
		selectedPosition = -1;
		selectedItem = null;
		items = loadItems();
		if (items == null) {
			// Null becomes an empty array, so the bounds check and the adapter never see null. The
			// runtime type is Object[], so assigning it to a concrete T[] throws
			// ClassCastException.
			items = (T[]) new Object[0];
		}
		adapter = new ViewProviderAdapter<T>(getActivity(), cellRenderer, items);

		gridView.setAdapter(adapter);

		// The empty view is shown only when there are no items and an empty text was set.
		if (items.length > 0 || emptyView == null) {
			if (emptyView != null) {
				emptyView.setVisibility(View.GONE);
			}
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> lv, View cellView, int position, long id) {
		// A position outside items yields a null item.
		T selected = position >= 0 && position < items.length ? items[position] : null;
		if (selectedPosition != position) {
			// The hook runs before the fields update, so selectedItem still holds the previous
			// selection inside it.
			onItemSelected(lv, cellView, position, id, selected);
			selectedPosition = position;
			selectedItem = selected;
			adapter.notifyDataSetChanged();
		} else {
			// Clicking the selected position again deselects it. The hook runs before the
			// selection is cleared.
			onItemDeselected(lv, cellView, position, id, selected);
			clearSelection();
		}
	}

	/**
	 * Provides the title shown above the grid.
	 * 
	 * @return The title for this grid view, or null to hide it
	 */
	public String getTitle() {
		return null;
	}

	/**
	 * Clears the selection and notifies the adapter on data set changed.
	 */
	public final void clearSelection() {
		selectedPosition = -1;
		selectedItem = null;
		adapter.notifyDataSetChanged();
	}

	/**
	 * Provide title text to be displayed when no items are loaded.
	 */
	public String getEmptyText() {
		return null;
	}

	/**
	 * Grid item layout to use.
	 * 
	 * @return the layout to use
	 */
	public abstract int getGridItemLayout();

	/**
	 * Fill the layout views with provided data.
	 * 
	 * @param itemView
	 *            the item view
	 * @param groupPosition
	 *            the group position
	 * @param data
	 *            the data
	 */
	public abstract void fillItemView(View itemView, int groupPosition, T data);

	/**
	 * Loads the items to show.
	 * 
	 * @return the loaded items or null
	 */
	public abstract T[] loadItems();

	/**
	 * Called when an item is selected.
	 * 
	 * @param parent
	 *            the grid view
	 * @param v
	 *            the view
	 * @param groupPosition
	 *            the position of the item
	 * @param id
	 *            the row id of the item that was clicked
	 * @param selected
	 *            The selected item.
	 */
	public void onItemSelected(AdapterView<?> parent, View v, int groupPosition, long id, T selected) {

	}

	/**
	 * Called when an item is deselected.
	 * 
	 * @param parent
	 *            the host
	 * @param v
	 *            view
	 * @param groupPosition
	 *            the group position
	 * @param id
	 *            the id
	 * @param selected
	 *            the selected item
	 */
	public void onItemDeselected(AdapterView<?> parent, View v, int groupPosition, long id, T selected) {

	}

	/**
	 * Runs before the grid closes with a picked item: the layout takes no further taps.
	 */
	protected void prepareToClose() {
		disableLayout();
	}

	/**
	 * Closes the grid and hands params, holding the picked item, back to the screen that opened it.
	 */
	protected void returnResult() {
		notifyViewClosed();
	}
}
