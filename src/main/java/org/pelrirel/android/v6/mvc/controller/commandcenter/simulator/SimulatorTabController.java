/*
 * Tab host for SimulatorView that switches tabs without loading data. Selecting index 0, 1 or 2
 * fires a TabServiceCallback for that index with a null result, and any other index is ignored.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.simulator;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.SimulatorView;

public final class SimulatorTabController extends TabHostController<SimulatorView> {

	public SimulatorTabController() {
		super(SimulatorView.class);
	}

	@Override
	public void selectTab(int index) {
		switch (index) {
		case 0:
			new TabHostController.TabServiceCallback(0).onServiceResult(null);
			break;
		case 1:
			new TabHostController.TabServiceCallback(1).onServiceResult(null);
			break;
		case 2:
			new TabHostController.TabServiceCallback(2).onServiceResult(null);
			break;
		default:
			break;
		}
	}
}
