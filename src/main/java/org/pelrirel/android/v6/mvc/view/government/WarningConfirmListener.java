/*
 * Confirm handler for the government change warning. Button id 111 activates the government
 * through the tab's controller, using the tab's governmentId at click time; other buttons are
 * ignored.
 */
package org.pelrirel.android.v6.mvc.view.government;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;

final class WarningConfirmListener implements ConfigurableDialog.ButtonClickListener {

	final GovernmentFragment governmentFragment;

	WarningConfirmListener(GovernmentFragment governmentFragment) {
		this.governmentFragment = governmentFragment;
	}

	@Override
	public final void onButtonClick(ConfigurableDialog dialog, Bundle data, int buttonId) {
		switch (buttonId) {
			case 111:
				governmentFragment.controller.activateGovernment(governmentFragment.governmentId);
				break;
			default:
				break;
		}
	}
}
