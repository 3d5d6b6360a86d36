/*
 * Passes the army retreat checkbox state to the command center controller, as 1 when checked and 0
 * when unchecked, reaching the controller through the fragment given at construction.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter;

import android.widget.CompoundButton;

import org.pelrirel.android.v6.mvc.controller.commandcenter3.CommandCenterController;

final class ArmyRetreatToggleListener implements CompoundButton.OnCheckedChangeListener {

	private final CommandCenterFragment fragment;

	ArmyRetreatToggleListener(CommandCenterFragment cmdCenterView) {
		fragment = cmdCenterView;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int retreatArmy = isChecked ? 1 : 0;
		((CommandCenterController) fragment.controller).changeRetreat(retreatArmy);
	}

}
