/*
 * Handles a tap on the repair button when enough stone is available: it plays the sound effect,
 * then asks the command center controller to repair the fortress.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter;

import android.view.View;

import org.pelrirel.android.v6.mvc.controller.commandcenter3.CommandCenterController;

final class RepairClickListener implements View.OnClickListener {

	private final CommandCenterFragment fragment;

	RepairClickListener(CommandCenterFragment cmdCenterView) {
		fragment = cmdCenterView;
	}

	@Override
	public final void onClick(View v) {
		fragment.playSoundFx();
		((CommandCenterController) fragment.controller).repairFortress();
	}

}
