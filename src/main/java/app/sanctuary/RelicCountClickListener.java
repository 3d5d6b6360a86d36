/*
 * Click handler for a relic row's held count. It sets that row's pending donation amount to every
 * relic the player holds, stores it in the adapter's per-position counts and redraws the row so
 * the field and favor total follow.
 */
package app.sanctuary;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.crafting.Relic;

public final class RelicCountClickListener implements View.OnClickListener {
    public final SanctuaryFragment.RelicAdapter adapter;
    public final int position;
    public final Relic relic;

    public RelicCountClickListener(SanctuaryFragment.RelicAdapter adapter, int position, Relic relic) {
        this.adapter = adapter;
        this.position = position;
        this.relic = relic;
    }

    @Override
    public final void onClick(View v) {
        adapter.donateCounts.put(position, relic.getCount());
        adapter.notifyItemChanged(position);
    }
}
