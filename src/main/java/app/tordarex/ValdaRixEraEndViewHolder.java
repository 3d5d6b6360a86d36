package app.tordarex;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of the era pass list showing the era end date; ValdaRixAdapter binds its views.
 */
public class ValdaRixEraEndViewHolder extends RecyclerView.ViewHolder {

	public ValdaRixEraEndViewHolder(View itemView) {
		super(itemView);
	}
}
