/*
 * Base list adapter that skips rebinding a reused row when it still shows the same position and no
 * data change has happened since. Each inflated row carries a ViewItemState tag with its layout
 * id, its last bound position and a dirty flag. getView inflates a new row when the layout id
 * differs and otherwise returns the row unchanged if it is clean and at the same position.
 * notifyDataSetChanged marks every tracked state dirty before telling observers, which forces the
 * next getView to bind again. Subclasses give a layout per view type and do the binding.
 */
package org.pelrirel.android.v6.custom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import org.pelrirel.android.v6.R;

public abstract class ViewStateAdapter<T> extends BaseAdapter {

	/**
	 * Per-row record: the layout the row was inflated from (0 until set), its last bound position
	 * (-1 until bound) and whether data changed since then.
	 */
	private final class ViewItemState {
		int position = -1;
		int layoutId = 0;
		boolean dirty = false;

		private ViewItemState() {
		}
	}

	public T[] items;
	/**
	 * Keys are held weakly, so a state is dropped from the set once the row view tagging it is
	 * gone.
	 */
	private Set<ViewItemState> viewStates = Collections.newSetFromMap(new WeakHashMap<ViewItemState, Boolean>());
	private LayoutInflater inflater;

	public abstract int getLayoutResId(int itemViewType);

	public abstract void bindView(View view, T item, int itemViewType, int position, ViewGroup parent);

	/**
	 * @param items
	 *            may be null
	 */
	public ViewStateAdapter(Context ctx, T[] items) {
		super();
		this.inflater = LayoutInflater.from(ctx);
		if (items != null)
			setItems(items);
	}

	public ViewStateAdapter(Context ctx) {
		this(ctx, null);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (items == null || items.length <= position) {
			throw new RuntimeException("Problem with items in item adapter");
		}

		T item = getItem(position);
		int itemViewType = getItemViewType(position);
		int itemViewLayoutId = getLayoutResId(itemViewType);
		ViewItemState viewState;
		// A reused view must be one this adapter inflated, because the state is read from its tag.
		// A view without that tag gives a null state.
		if (convertView == null)
			viewState = new ViewItemState();
		else
			viewState = (ViewItemState) convertView.getTag(R.id.ADAPTER_VIEW_ITEM_STATE);
		// Reuse convertView only if it has the same layout; skip binding
		// when it still shows this position and is not dirty
		if (convertView == null || viewState.layoutId != itemViewLayoutId) {
			viewState.layoutId = itemViewLayoutId;
			// Inflates without a parent and tags the new row, so a later call can reuse it when
			// the layout id matches.
			convertView = inflater.inflate(itemViewLayoutId, null);
			convertView.setTag(R.id.ADAPTER_VIEW_ITEM_STATE, viewState);
		} else {
			if (viewState.position == position && !viewState.dirty)
				return convertView;
		}

		viewState.position = position;
		viewState.dirty = false;
		// Adding is idempotent for a reused state, because the set keeps each state once.
		viewStates.add(viewState);

		bindView(convertView, item, itemViewType, position, parent);
		return convertView;
	}

	/**
	 * Set all elements from the array. A notifyDataSetChanged() is done if items differ.
	 * 
	 * @param items
	 *            to set.
	 */
	public void setItems(T[] items) {
		// Compares by identity: passing the same array after changing its contents does not
		// notify, so the caller must call notifyDataSetChanged.
		if (this.items != items) {
			this.items = items;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.length;
	}

	@Override
	public T getItem(int position) {
		// Out-of-range or negative positions and a null array give null instead of throwing.
		return items == null || position < 0 || position >= items.length ? null : items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void notifyDataSetChanged() {
		// Marking every known row dirty first means rows showing their old position still rebind
		// on the next getView.
		for (ViewItemState viewState : viewStates) {
			viewState.dirty = true;
		}
		super.notifyDataSetChanged();
	}
}
