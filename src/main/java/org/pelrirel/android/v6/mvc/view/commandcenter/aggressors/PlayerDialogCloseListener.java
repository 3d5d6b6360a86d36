/*
 * When the player profile dialog closes, calls the aggressors view's onTabStarted so the tab runs
 * its start step again.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.aggressors;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;

final class PlayerDialogCloseListener implements ConfigurableDialog.CloseListener {
	final AggressorsView aggressorsView;
	
	PlayerDialogCloseListener(AggressorsView aggressorsView) {
		this.aggressorsView = aggressorsView;
	}

	@Override
	public final void onClose() {
		aggressorsView.onTabStarted();
	}
}
