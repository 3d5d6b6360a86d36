package crafting;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.crafting.Relic;

/**
 * Set/reset button of one relic row: a second tap on the chosen relic clears the choice, a tap on
 * another relic chooses it. The rows are rebound, then the click goes on to the fragment, which
 * reads the choice back through getSelectedRelic.
 */
public final class RelicSetClickListener implements View.OnClickListener {
    public final CraftingFragment.RelicsAdapter adapter;
    public final Relic relic;

    public RelicSetClickListener(CraftingFragment.RelicsAdapter adapter, Relic relic) {
        this.adapter = adapter;
        this.relic = relic;
    }

    @Override
    public final void onClick(View v) {
        adapter.selectedRelic = relic.equals(adapter.selectedRelic) ? null : relic;
        adapter.notifyDataSetChanged();
        adapter.clickListener.onClick(v);
    }
}
