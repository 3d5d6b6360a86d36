/*
 * Minimal list row holder that only keeps the row view and exposes view type 0.
 */
package alliance.boss;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SelectableHolder extends RecyclerView.ViewHolder {

    public static final int VIEW_TYPE = 0;

    public SelectableHolder(View itemView) {
        super(itemView);
    }
}
