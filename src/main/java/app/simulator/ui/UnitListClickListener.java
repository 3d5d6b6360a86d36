/*
 * Handles add and remove actions from the simulator's selected-units list. Adding opens a count
 * dialog for the unit at that position, whose result listener later redraws that row. Removing
 * deletes an entry from the fragment's alternate unit list, notifies the adapter of the shifted
 * rows and updates the totals.
 */
package app.simulator.ui;

import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.UnitModel;
import org.pelrirel.android.v6.util.BitmapLoader;

public final class UnitListClickListener implements SimulatorArmyFragment.SelectedUnitsAdapter.OnUnitActionListener {
    public final SimulatorArmyFragment fragment;

    public UnitListClickListener(SimulatorArmyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAddUnit(SimulatorArmyFragment.SelectedUnitsAdapter adapter, final int position) {
        UnitModel unit = adapter.units.get(position);
        fragment.getContext();
        // Passing false keeps the garrison field visible when counts are edited from this list.
        SetUnitCountDialog dialog = SetUnitCountDialog.newInstance(unit, BitmapLoader.getUnitBitmap(unit.getType(), true), false);
        dialog.listener = new SetUnitCountResultListener(fragment, adapter, position, false);
        dialog.show(fragment.getChildFragmentManager(), "setunit_deployment_count");
    }

    @Override
    public final void onRemoveUnit(SimulatorArmyFragment.SelectedUnitsAdapter adapter, int position) {
        // The entry is removed from the list that getAlternateUnitList returns for the current
        // attacker and side-swap flags, cast to ArrayList.
        ArrayList<UnitModel> units = (ArrayList<UnitModel>) fragment.getAlternateUnitList(fragment.isUserAttacker, fragment.sidesSwapped);
        // An out-of-range position is clamped to the last index, so position 5 in a list of 3
        // removes index 2.
        if (position >= units.size()) {
            position = units.size() - 1;
        }
        if (units.size() > 0) {
            units.remove(position);
            adapter.notifyItemRemoved(position);
            // Rows after the removed one shift up, so they are rebound. If getItemCount is 4 after
            // removing at position 1, rows 1 to 3 are refreshed.
            adapter.notifyItemRangeChanged(position, adapter.getItemCount() - position);
        } else {
            // With an empty list, only a full refresh is requested.
            adapter.notifyDataSetChanged();
        }
        fragment.updateTotals(false);
    }
}
