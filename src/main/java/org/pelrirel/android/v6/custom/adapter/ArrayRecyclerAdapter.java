package org.pelrirel.android.v6.custom.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base class for array based recycler adapters.
 */
public abstract class ArrayRecyclerAdapter<I, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

	/**
	 * Held by reference, not copied. A null array counts as zero items.
	 */
	private I[] items;

	public ArrayRecyclerAdapter() {
		super();
	}

	public ArrayRecyclerAdapter(I[] myDataset) {
		items = myDataset;
	}

	// Create new views (invoked by the layout manager)
	@Override
	public final VH onCreateViewHolder(ViewGroup parent,
			int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		// Passing false uses the parent's layout params without attaching; RecyclerView attaches
		// the view itself.
		View v = inflater.inflate(getItemLayoutId(), parent, false);
		return createViewHolder(v);
	}

	@Override
	public final void onBindViewHolder(VH holder, int position) {
		// Assumes position is below getItemCount(), which the layout manager guarantees while the
		// array is unchanged.
		final I item = items[position];
		bindViewHolder(holder, item, position);
	}

	public abstract VH createViewHolder(View v);

	public abstract void bindViewHolder(VH holder, I item, int position);

	public abstract int getItemLayoutId();

	@Override
	public final int getItemCount() {
		return items == null ? 0 : items.length;
	}

	/**
	 * Set all elements from the array. A notifyDataSetChanged() is done to update the elements in the list.
	 * 
	 * @param data
	 *            to set.
	 */
	public void setItems(I[] data) {
		// Replaces the array reference and rebinds every visible row.
		items = data;
		notifyDataSetChanged();
	}
}
