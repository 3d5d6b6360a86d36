/*
 * Reacts to taps in the simulator unit list: selecting a unit opens a count dialog for it, and
 * removing one deletes it from the fragment's list and notifies the adapter.
 */
package app.simulator;

import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.UnitModel;
import org.pelrirel.android.v6.util.BitmapLoader;

import java.util.List;

public final class ArmySimulatorUnitListener implements ArmySimulatorFragment.UnitListAdapter.UnitListListener {

    public final ArmySimulatorFragment fragment;

    public ArmySimulatorUnitListener(ArmySimulatorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onUnitSelected(ArmySimulatorFragment.UnitListAdapter adapter, int pos) {
        UnitModel unit = adapter.units.get(pos);
        fragment.getContext();
        // The dialog gets the unit, the bitmap for its type and a callback holding the adapter and
        // position, so the result can be written back to that row.
        DonateLorleZoDialog unitDeploymentCountDialog = DonateLorleZoDialog.newInstance(unit, BitmapLoader.getUnitBitmap(unit.getType(), true), true);
        unitDeploymentCountDialog.listener = new UnitDeploymentCountCallback(fragment, adapter, pos, true);
        unitDeploymentCountDialog.show(fragment.getChildFragmentManager(), "setunit_deployment_count");
    }

    @Override
    public final void onUnitRemove(ArmySimulatorFragment.UnitListAdapter adapter, int position) {
        ArmySimulatorFragment fragment = this.fragment;
        // Removes from the list for the fragment's current armyIndex and side, not from
        // adapter.units.
        List<UnitModel> units = fragment.getUnitsFor(fragment.armyIndex, fragment.side);
        // Clamps the position: with 3 units a position of 5 becomes 2 and -1 becomes 0. With an
        // empty list nothing is removed, but the adapter is still notified.
        if (position >= units.size()) {
            position = units.size() - 1;
        } else if (position < 0) {
            position = 0;
        }
        if (units.size() > 0) {
            units.remove(position);
        }
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(position, adapter.getItemCount() - position);
        fragment.refreshUnitViews(true);
    }
}
