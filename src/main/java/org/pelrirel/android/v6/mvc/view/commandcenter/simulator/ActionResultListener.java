/*
 * Handles the result of the actions dialog for one side of the parameters tab: on button 111 with
 * action 6, the clear-all item, it resets every parameter of that side to its effective minimum
 * and refreshes the matching list.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.simulator;

import android.os.Bundle;

import java.util.List;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.ParametersModel;

final class ActionResultListener implements ConfigurableDialog.ButtonClickListener {

	final ParametersTabFragment tab;
	final boolean isLeft;

	ActionResultListener(ParametersTabFragment fragment, boolean isLeft) {
		this.tab = fragment;
		this.isLeft = isLeft;
	}

	@Override
	public final void onButtonClick(ConfigurableDialog dialog, Bundle resultData, int buttonViewId) {
		if (buttonViewId == 111) {
			int actionId = resultData.getInt("choosen_action");
			switch (actionId) {
			case 6:
				// isLeft picks the attacker parameters, otherwise the defender ones.
				List<ParametersModel> parameterModel = isLeft ? tab.getAttackerParameters(tab.userData, tab.opponentData) : tab.getDefenderParameters(tab.userData, tab.opponentData);
				// This runs before the loop, so any change it makes to the effective minimums is
				// seen by the reset below.
				tab.updateParametersByFortress(isLeft, 1);
				for (ParametersModel parameter : parameterModel) {
					parameter.setValue(parameter.getEffectiveMinValue());
					parameter.setSelectedValue(parameter.getEffectiveMinValue());
				}
				// Left redraws through hideSimulations, right through updateSimulationsList, which
				// hand the adapter a freshly fetched list.
				if (isLeft) {
					tab.hideSimulations();
				} else {
					tab.updateSimulationsList();
				}
				break;
			default:
				break;
			}
		}
	}
}
