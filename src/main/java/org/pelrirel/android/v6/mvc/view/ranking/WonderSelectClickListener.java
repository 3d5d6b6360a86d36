/*
 * Moves the adapter's single selected row to the clicked position, then forwards the click to the
 * adapter's listener when one is set.
 */
package org.pelrirel.android.v6.mvc.view.ranking;

import android.view.View;

/**
 * Click listener that selects a wonder item in the adapter.
 */
public final class WonderSelectClickListener implements View.OnClickListener {
    public final RankingWondersView.WonderListAdapter adapter;
    public final int position;

    public WonderSelectClickListener(RankingWondersView.WonderListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.selectedPosition != position) {
            int oldSelected = adapter.selectedPosition;
            adapter.selectedPosition = position;
            // Both rows are redrawn so the old one loses its selected look and the new one gains
            // it; clicking the row that is already selected skips this but still reaches the
            // listener.
            adapter.notifyItemChanged(oldSelected);
            adapter.notifyItemChanged(position);
        }
        if(adapter.listener != null) {
            adapter.listener.onClick(v);
        }

    }
}
