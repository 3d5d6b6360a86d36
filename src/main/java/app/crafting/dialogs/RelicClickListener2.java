/*
 * Toggles which relic the adapter marks as selected when a row's set button is tapped, rebinds
 * every row so the Set/Reset labels follow, then passes the click on to the owning fragment, which
 * copies the choice into its detail panel.
 */
package app.crafting.dialogs;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.crafting.Relic;

public final class RelicClickListener2 implements View.OnClickListener {

    public final ScrapFragment.RelicAdapter adapter;
    public final Relic relic;

    public RelicClickListener2(ScrapFragment.RelicAdapter adapter, Relic relic) {
        this.adapter = adapter;
        this.relic = relic;
    }

    @Override
    public final void onClick(View view) {
        Relic adapterSelectedRelic = adapter.selectedRelic;
        // Tapping the relic that is already selected clears the selection. equals() is used, so a
        // relic equal to the stored one counts as the same.
        adapter.selectedRelic = relic.equals(adapterSelectedRelic) ? null : relic;
        adapter.notifyDataSetChanged();

        View.OnClickListener owner = adapter.owner;
        if (owner != null) {
            owner.onClick(view);
        }
    }

}
