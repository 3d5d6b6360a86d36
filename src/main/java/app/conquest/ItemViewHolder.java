/*
 * Bare RecyclerView holder wrapping one item view, plus a view-type constant of 0.
 */
package app.conquest;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE_DEFAULT = 0;

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
