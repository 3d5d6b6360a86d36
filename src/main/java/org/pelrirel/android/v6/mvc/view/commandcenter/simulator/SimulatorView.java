/*
 * Hosts the simulator as three tabs in fixed order: army units, parameters and the simulator
 * fragment. Each tab button gets its title from the tab's class, and results passed between tabs
 * fall back to this view's model when a tab hands back null.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.simulator;

import android.view.View;
import android.widget.Button;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;

public class SimulatorView extends TabHostFragment {

	@Override
	public final String getTitle() {
		return getString(R.string.simulator_title);
	}

	@Override
	public final TabAdapter createTabAdapter() {
		List<PopupView<? extends Serializable, ? extends Controller>> tabs = new ArrayList<PopupView<? extends Serializable, ? extends Controller>>();
		tabs.add(new UnitsTab());
		tabs.add(new ParametersTabFragment());
		tabs.add(new SimulatorFragment());

		return new TabAdapter(tabs) {
			@Override
			public final View createTabView(
					PopupView<? extends Serializable, ? extends Controller> item) {
				String title;
				// Anything other than UnitsTab or ParametersTabFragment, here only
				// SimulatorFragment, takes the generals title.
				if (item instanceof UnitsTab)
					title = getStringRes(R.string.simulator_army);
				else if (item instanceof ParametersTabFragment)
					title = getStringRes(R.string.simulator_parameters);
				else
					title = getStringRes(R.string.simulator_generals);

				Button tab = createTabButton(title);
				return tab;
			}

		};
	}

	@Override
	public final void onTabResult(int targetIdx, Serializable result) {
		// A null result is replaced by the shared model, so the target tab always receives a
		// value.
		super.onTabResult(targetIdx, result == null ? model : result);
	}
}
