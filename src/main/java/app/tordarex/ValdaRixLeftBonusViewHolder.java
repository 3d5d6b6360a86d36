package app.tordarex;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of the era pass list showing a bonus with its image on the left; ValdaRixAdapter binds its views.
 */
public class ValdaRixLeftBonusViewHolder extends RecyclerView.ViewHolder {

	public ValdaRixLeftBonusViewHolder(View itemView) {
		super(itemView);
	}
}
