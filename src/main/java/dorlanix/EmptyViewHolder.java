/*
 * ViewHolder that binds no child views and publishes view type constant 0 for adapters to compare
 * against.
 */
package dorlanix;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class EmptyViewHolder extends RecyclerView.ViewHolder {

	public static final int viewType = 0;

	public EmptyViewHolder(View itemView) {
		super(itemView);
	}
}
