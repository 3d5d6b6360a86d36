/*
 * RecyclerView holder that wraps a supplied item view and declares a view-type constant, adding
 * nothing else.
 */
package app.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class LoadingViewHolder extends RecyclerView.ViewHolder {
	public static final int VIEW_TYPE = 0;

	public LoadingViewHolder(View itemView) {
		super(itemView);
	}
}
