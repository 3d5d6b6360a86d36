package org.pelrirel.android.v6.mvc.view.messages.system;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;

/**
 * Closing the player dialog opened from a babysit invitation runs the view's onTabStarted again.
 */
final class PlayerDialogCloseListener implements ConfigurableDialog.CloseListener {
	private final BabysitInvitationView view;

	PlayerDialogCloseListener(BabysitInvitationView view) {
		this.view = view;
	}

	@Override
	public final void onClose() {
		view.onTabStarted();
	}
}
