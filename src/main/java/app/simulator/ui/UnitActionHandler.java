/*
 * Answers the add and remove events of the selected units list in the simulator fragment. An add
 * opens a unit count dialog for the tapped unit, with a result listener bound to that adapter and
 * position. A remove deletes the unit from the fragment's list and tells the adapter which rows
 * moved.
 */
package app.simulator.ui;

import java.util.List;

import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.UnitModel;
import org.pelrirel.android.v6.util.BitmapLoader;

/**
 * Opens the count dialog for a selected unit or removes it from the selected units list.
 */
public final class UnitActionHandler implements SimulatorArmyFragment.SelectedUnitsAdapter.OnUnitActionListener {
    public final SimulatorArmyFragment simulatorFragment;
    
    public UnitActionHandler(SimulatorArmyFragment fragment) {
        this.simulatorFragment = fragment;
    }
    
    @Override
    public void onAddUnit(SimulatorArmyFragment.SelectedUnitsAdapter adapter, int index) {
        UnitModel unit = adapter.units.get(index);
        simulatorFragment.getContext();
        SetUnitCountDialog dialog = SetUnitCountDialog.newInstance(unit, 
                BitmapLoader.getUnitBitmap(unit.getType(), true), true);
        dialog.listener = new SetUnitCountResultListener(simulatorFragment, adapter, index, true);
        String tag = "setunit_deployment_count";
        dialog.show(simulatorFragment.getChildFragmentManager(), tag);
    }
    
    @Override
    public void onRemoveUnit(SimulatorArmyFragment.SelectedUnitsAdapter adapter, int index) {
        AbstractSimulatorFragment simFrag = simulatorFragment;
        boolean attacker = simFrag.isUserAttacker;
        boolean useAlt = simFrag.sidesSwapped;
        // The list is chosen from the fragment's current attacker and swapped-sides flags, not
        // taken from the adapter's units.
        List<UnitModel> units = simFrag.getUnitList(attacker, useAlt);
        // Clamps the index into the list: with 3 units, index 5 becomes 2 and index -1 becomes 0.
        int safeIndex = index >= units.size() ? units.size() - 1 : (index < 0 ? 0 : index);
        if (units.size() > 0) {
            units.remove(safeIndex);
        }
        adapter.notifyItemRemoved(safeIndex);
        // Rows after the removed one shift up by one, so their bound positions are refreshed as
        // well.
        adapter.notifyItemRangeChanged(safeIndex, adapter.getItemCount() - safeIndex);
        simFrag.updateTotals(true);
    }
}
