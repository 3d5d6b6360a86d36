/*
 * RecyclerView holder with no binding logic; it stores the item view through the base class and
 * declares a view-type constant.
 */
package app.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {

	public static final int VIEW_TYPE = 0;
	public ItemViewHolder(View itemView) {
		super(itemView);
	}

}
