/*
 * Fills or zeroes the selected counts for the unit rows after a clicked row, keyed by list
 * position. Unlike the divider-bounded variant, divider rows are passed over, so the run can cross
 * several divider sections and ends only at the next province row or the end of the list. When
 * filling, each unit's own count is copied, and light spies are skipped; when zeroing, each unit
 * is set to 0. Afterwards the list is redrawn once and the fragment's buttons are updated.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.telvidex;

import android.util.SparseIntArray;
import android.view.View;

import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexDetailsEntity;
import org.pelrirel.android.v6.util.Unit;

public final class FillCountsUntilSelectorClickListener implements View.OnClickListener {
    public final TelviDexAdapter adapter;
    public final int position;
    public final boolean zeroCounts;

    public FillCountsUntilSelectorClickListener(TelviDexAdapter adapter, int position, boolean zeroCounts) {

        this.adapter = adapter;
        this.position = position;
        this.zeroCounts = zeroCounts;
    }

    @Override
    public final void onClick(View v) {
        boolean notifyAtEnd = true;
        SparseIntArray counts = adapter.selectedCounts;
        if (adapter.items != null) {
            adapter.selectedPosition = -1;
            // Fills the units that follow, skipping dividers, up to the next province
            for (int i = position + 1; i < adapter.items.size(); i++) {
                TelviDexAdapter.ListItem listItem = adapter.items.get(i);
                if (listItem instanceof TelviDexAdapter.ProvinceItem) {
                    adapter.notifyDataSetChanged();
                    // Redrawn here already, so the redraw after the loop is skipped.
                    notifyAtEnd = false;
                    break;
                }
                if (listItem instanceof TelviDexAdapter.DividerItem)
                    continue;
                if (!(listItem instanceof TelviDexAdapter.UnitItem))
                    continue;
                TelviDexDetailsEntity.ArmyUnit unit = ((TelviDexAdapter.UnitItem) listItem).unit;
                if (!zeroCounts) {
                    // Light spies keep their existing entry when filling, but zeroing still clears
                    // them.
                    if (!unit.getUnitType().equals(Unit.LIGHT_SPY))
                        counts.put(i, unit.getCount());
                } else {
                    counts.put(i, 0);
                }
            }
        }
        if (notifyAtEnd)
            adapter.notifyDataSetChanged();

        TelviDexUnitsFragment listener = adapter.listener;
        if (listener != null) {
            listener.updateButtons();
        }
    }
}
