/*
 * RecyclerView holder that only hands its item view to the base class, plus a view-type constant.
 */
package app.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {
	public static final int VIEW_TYPE = 0;
	public HeaderViewHolder(View itemView) {
		super(itemView);
	}
}
