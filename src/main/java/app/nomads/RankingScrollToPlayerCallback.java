/*
 * Scrolls the ranking list, once it has a size, so the matched player's row ends up near the
 * middle of the visible range instead of at its edge.
 */
package app.nomads;

import androidx.recyclerview.widget.LinearLayoutManager;

import org.pelrirel.android.v6.util.ViewUtils2;

public final class RankingScrollToPlayerCallback implements ViewUtils2.OnSizeReadyCallback {
    public final NomadsRankingFragment2 fragment;
    public final int position;

    public RankingScrollToPlayerCallback(NomadsRankingFragment2 nomadsRankingFragment2, int i) {
        this.fragment = nomadsRankingFragment2;
        this.position = i;
    }

    @Override
    public final void onSizeReady(int width, int height) {
        NomadsRankingFragment2 nomadsRankingFragment2 = this.fragment;
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) nomadsRankingFragment2.rankingsList.getLayoutManager();
        int findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int halfVisibleCount = (linearLayoutManager.findLastVisibleItemPosition() - findFirstVisibleItemPosition) / 2;
        // Targets half a screen past the player, clamped to the list: with rows 0 to 10 visible,
        // half is 5, so player 30 scrolls to 35, or to 31 if the list has 32 rows.
        int min = Math.min(Math.max(0, this.position + halfVisibleCount), nomadsRankingFragment2.rankingAdapter.getItemCount() - 1);
        nomadsRankingFragment2.rankingsList.scrollToPosition(min);
    }
}
