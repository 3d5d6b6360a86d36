/*
 * Runs once the ranking list's size is known and scrolls so that the selected row lands near the
 * middle of the visible rows. The target index is the selected position plus half the span of
 * currently visible rows, clamped to the last adapter item.
 */
package app.nomads2;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.pelrirel.android.v6.util.ViewUtils2;

public final class ScrollToPositionCallback implements ViewUtils2.OnSizeReadyCallback {
   public final NomadsRankingFragment2 fragment;

   public final int position;

   public ScrollToPositionCallback(NomadsRankingFragment2 fragment, int position) {
      this.fragment = fragment;
      this.position = position;
   }

   @Override
   public final void onSizeReady(int width, int height) {
      NomadsRankingFragment2 rankingFragment = this.fragment;
      LinearLayoutManager layoutManager = (LinearLayoutManager)rankingFragment.rankingsList.getLayoutManager();
      RecyclerView recyclerView = rankingFragment.rankingsList;
      int firstVisible = layoutManager.findFirstVisibleItemPosition();
      int halfVisible = (layoutManager.findLastVisibleItemPosition() - firstVisible) / 2;
      // For example, with rows 0 to 9 visible, the half span is 4, so position 20 targets 24; with
      // 22 items this clamps to 21.
      int target = Math.max(0, this.position + halfVisible);
      int clamped = Math.min(target, -1 + rankingFragment.adapter.getItemCount());
      recyclerView.scrollToPosition(clamped);
   }
}
