/*
 * Refreshes the simulator's selected-unit list after the count dialog's positive button. It
 * redraws the edited row and recomputes the fragment's totals with the refresh flag fixed at
 * construction. Other buttons do nothing.
 */
package app.simulator.ui;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class SetUnitCountResultListener implements MessageDialog.ButtonListener {
    public final SimulatorArmyFragment fragment;
    public final SimulatorArmyFragment.SelectedUnitsAdapter adapter;
    public final int position;
    public final boolean refresh;

    public SetUnitCountResultListener(SimulatorArmyFragment fragment, SimulatorArmyFragment.SelectedUnitsAdapter adapter, int position, boolean refresh) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.position = position;
        this.refresh = refresh;
    }

    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle result, int buttonId) {
        switch (buttonId) {
            // positive button
            case 111:
                adapter.notifyItemChanged(position);
                fragment.updateTotals(refresh);
                break;
        }
    }
}
