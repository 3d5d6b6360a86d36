/*
 * RecyclerView holder that just passes the given item view to the base class and exposes a
 * view-type constant.
 */
package app.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class FooterViewHolder extends RecyclerView.ViewHolder {
	public static final int VIEW_TYPE = 0;

	public FooterViewHolder(View itemView) {
		super(itemView);
	}
}
