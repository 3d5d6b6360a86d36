/*
 * Forwards a tap on a row's close button to the adapter's UnitListListener as a removal, passing
 * the position captured when the row was bound.
 */
package app.simulator;

import android.view.View;

public final class UnitRemoveClickListener implements View.OnClickListener {

    public final ArmySimulatorFragment.UnitListAdapter adapter;
    public final int position;

    public UnitRemoveClickListener(ArmySimulatorFragment.UnitListAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

	@Override
	public void onClick(View view1) {
		ArmySimulatorFragment.UnitListAdapter.UnitListListener listener = adapter.listener;
		// With no listener set, the tap is ignored. Otherwise the listener decides how the list
		// and adapter change.
		if (listener != null) {
			listener.onUnitRemove(adapter, position);
		}
	}
}
