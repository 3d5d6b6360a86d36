package app.tordarex;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of the era pass list showing the bonus section title; ValdaRixAdapter binds its views.
 */
public class ValdaRixBonusHeaderViewHolder extends RecyclerView.ViewHolder {

	public ValdaRixBonusHeaderViewHolder(View itemView) {
		super(itemView);
	}
}
