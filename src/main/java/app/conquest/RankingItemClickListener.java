/*
 * Click listener for a ranking row that asks the adapter's fragment to open the player whose id
 * the row item holds, looked up at click time.
 */
package app.conquest;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.dorviDex.DorviDexRankingItem;

public final class RankingItemClickListener implements View.OnClickListener {

    public final DorviDexRankingAdapter adapter;
    public final DorviDexRankingItem item;

    public RankingItemClickListener(DorviDexRankingAdapter adapter, DorviDexRankingItem current) {
        this.adapter = adapter;
        item = current;
    }

    @Override
    public final void onClick(View v) {
        adapter.getFragment().openPlayer(item.getPlayerId());
    }

}
