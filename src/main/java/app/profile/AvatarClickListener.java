/*
 * Click handler for one avatar cell: it moves the adapter's selection to this cell's fixed
 * position and redraws the grid, and does nothing when that cell is already selected.
 */
package app.profile;

import android.view.View;

public final class AvatarClickListener implements View.OnClickListener {
    public final int position;
    public final AvatarsTabFragment.AvatarsAdapter adapter;

    public AvatarClickListener(AvatarsTabFragment.AvatarsAdapter avatarsAdapter, int position) {
        adapter = avatarsAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        AvatarsTabFragment.AvatarsAdapter adapter = this.adapter;
        if (adapter.selectedIndex != position) {
            adapter.selectedIndex = position;
            adapter.notifyDataSetChanged();
        }
    }
}
