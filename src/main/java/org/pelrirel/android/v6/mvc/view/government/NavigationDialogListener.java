/*
 * Turns the confirm button (id 111) of the government info dialog into a village load flagged to
 * skip the reload and open centralization; other buttons are ignored.
 */
package org.pelrirel.android.v6.mvc.view.government;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.mvc.controller.government.ActivateGovernmentController;

final class NavigationDialogListener implements ConfigurableDialog.ButtonClickListener {

	final GovernmentFragment governmentFragment;

	NavigationDialogListener(GovernmentFragment governmentFragment) {
		this.governmentFragment = governmentFragment;
	}

	@Override
	public final void onButtonClick(ConfigurableDialog dialog, Bundle data, int buttonId) {
		if (buttonId == 111) {
			ActivateGovernmentController governmentController = 
					governmentFragment.controller;
			Bundle bundle = new Bundle();
			bundle.putBoolean("skip_village_reload", true);
			bundle.putBoolean("navigate_to_centralization", true);
			governmentController.loadVillage(bundle);
		}
	}
}
