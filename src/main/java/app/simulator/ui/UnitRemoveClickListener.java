/*
 * Forwards a tap on a unit row's remove control to the adapter's OnUnitActionListener as
 * onRemoveUnit, using the captured position; nothing happens when no listener is set.
 */
package app.simulator.ui;

import android.view.View;

/**
 * Remove action for a unit row.
 */
public final class UnitRemoveClickListener implements View.OnClickListener {
    public final SimulatorArmyFragment.SelectedUnitsAdapter holder;
    public final int position;
    public UnitRemoveClickListener(SimulatorArmyFragment.SelectedUnitsAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        SimulatorArmyFragment.SelectedUnitsAdapter.OnUnitActionListener listener = holder.listener;
        if (listener != null) {
            // UnitActionHandler clamps this position against the current list, so an out-of-range
            // value removes an end row instead of throwing.
            listener.onRemoveUnit(holder, position);
        }
    }
}
