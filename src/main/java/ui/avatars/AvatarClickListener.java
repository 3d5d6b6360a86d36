/*
 * Marks the tapped grid cell as the adapter's selection. The position is fixed when the cell is
 * bound, and tapping the already selected cell skips the full rebind.
 */
package ui.avatars;

import android.view.View;

public final class AvatarClickListener implements View.OnClickListener {
    public final AvatarListFragment.AvatarAdapter adapter;
    public final int position;

    public AvatarClickListener(AvatarListFragment.AvatarAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.selectedPosition != position) {
            adapter.selectedPosition = position;
            adapter.notifyDataSetChanged();
        }
    }
}
