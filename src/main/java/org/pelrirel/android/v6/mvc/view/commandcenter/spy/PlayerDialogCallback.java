/*
 * When the player profile dialog closes, this callback restarts the player espionage tab by
 * calling onTabStarted on the owning view.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;

final class PlayerDialogCallback implements ConfigurableDialog.CloseListener {

	final MassEspionagePlayerView view;

	PlayerDialogCallback(MassEspionagePlayerView view) {
		this.view = view;
	}

	@Override
	public final void onClose() {
		view.onTabStarted();
	}
}
