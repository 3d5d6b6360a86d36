package app.tordarex;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of the era pass list showing the buy header (price and buy button); ValdaRixAdapter binds its views.
 */
public class ValdaRixHeaderViewHolder extends RecyclerView.ViewHolder {

	public ValdaRixHeaderViewHolder(View itemView) {
		super(itemView);
	}
}
