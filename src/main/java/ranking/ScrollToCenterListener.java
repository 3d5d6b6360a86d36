/*
 * Once the ranking list has a size, scrolls so that the target row lands near the middle of the
 * visible rows.
 */
package ranking;

import androidx.recyclerview.widget.LinearLayoutManager;

import org.pelrirel.android.v6.util.ViewUtils2;

public final class ScrollToCenterListener implements ViewUtils2.OnSizeReadyCallback {

    public final LeagueRankingFragment owner;
    public final int targetIndex;

    public ScrollToCenterListener(LeagueRankingFragment owner, int targetIndex) {
        this.owner = owner;
        this.targetIndex = targetIndex;
    }

    @Override
    public void onSizeReady(int width, int height) {
        LinearLayoutManager lm = (LinearLayoutManager) owner.rankingList.getLayoutManager();
        int start = lm.findFirstVisibleItemPosition();
        int end = lm.findLastVisibleItemPosition();
        // The target is pushed on by half the visible span, then clamped to 0 and the last item.
        // Example: rows 10 to 20 visible gives half 5, so target 30 scrolls to 35.
        int half = (end - start) / 2;
        int position = targetIndex + half;
        final int min = Math.min(Math.max(0, position), owner.adapter.getItemCount() - 1);
        owner.rankingList.scrollToPosition(min);
    }
}
