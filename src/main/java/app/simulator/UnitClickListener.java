/*
 * Forwards a tap on a unit image to the adapter's UnitListListener as a selection, passing the
 * position captured when the row was bound.
 */
package app.simulator;

import android.view.View;

public final class UnitClickListener implements View.OnClickListener {

    public final ArmySimulatorFragment.UnitListAdapter adapter;
    public final int position;

    public UnitClickListener(ArmySimulatorFragment.UnitListAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }
	@Override
	public void onClick(View view) {
		ArmySimulatorFragment.UnitListAdapter.UnitListListener listener = adapter.listener;
		// With no listener set, the tap is ignored.
		if (listener != null) {
			listener.onUnitSelected(adapter, position);
		}
	}
}
