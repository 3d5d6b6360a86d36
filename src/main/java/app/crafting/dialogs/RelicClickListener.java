/*
 * Handles a tap on one relic row by toggling that relic as the adapter's selection, refreshing the
 * list and forwarding the click to the adapter's optional listener.
 */
package app.crafting.dialogs;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.crafting.Relic;

public final class RelicClickListener implements View.OnClickListener {

    public final RelicList.RelicAdapter adapter;

    public final Relic relic;

    public RelicClickListener(RelicList.RelicAdapter adapter, Relic relic) {
        this.adapter = adapter;
        this.relic = relic;
    }

    @Override
    public final void onClick(View view) {
        // Tapping the relic that is already selected clears the selection; relic itself must be
        // non-null.
        adapter.selectedRelic = relic.equals(adapter.selectedRelic) ? null : relic;
        adapter.notifyDataSetChanged();

        View.OnClickListener clickListener = adapter.clickListener;
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }
}
