/*
 * Click handler for one battle history row: when tapped, it sends the bound item's id to the
 * adapter's listener through requestRalleNex.
 */
package app.conquest;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.dorviDex.BattleHistoryItem;

public final class BattleHistoryClickListener implements View.OnClickListener {

    public final BattleHistoryAdapter adapter;
    public final BattleHistoryItem item;

    public BattleHistoryClickListener(BattleHistoryAdapter adapter, BattleHistoryItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // The listener is looked up from the adapter at click time, not at construction.
        adapter.getListener().requestRalleNex(item.getId());
    }
}
