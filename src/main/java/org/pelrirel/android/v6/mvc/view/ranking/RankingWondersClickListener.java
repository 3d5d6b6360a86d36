/*
 * Click handler for one adapter row: it makes that row the adapter's selected position, redraws
 * the old and new rows, then passes the click on to the adapter's listener when one is set.
 */
package org.pelrirel.android.v6.mvc.view.ranking;

import android.view.View;

public final class RankingWondersClickListener implements View.OnClickListener {
    public final RankingWondersView.RankingWondersAdapter adapter;

    public final int position;

    public RankingWondersClickListener(RankingWondersView.RankingWondersAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        final int previousPosition = adapter.selectedPosition;
        final int newPosition = position;
        // Clicking the row that is already selected redraws nothing, but the click is still
        // forwarded.
        if (previousPosition != newPosition) {
            adapter.selectedPosition = newPosition;
            adapter.notifyItemChanged(previousPosition);
            adapter.notifyItemChanged(newPosition);
        }
        if (adapter.listener != null) {
            adapter.listener.onClick(v);
        }
    }
}
