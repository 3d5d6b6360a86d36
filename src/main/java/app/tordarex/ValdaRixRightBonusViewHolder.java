package app.tordarex;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of the era pass list showing a bonus with its image on the right; ValdaRixAdapter binds its views.
 */
public class ValdaRixRightBonusViewHolder extends RecyclerView.ViewHolder {

	public ValdaRixRightBonusViewHolder(View itemView) {
		super(itemView);
	}
}
