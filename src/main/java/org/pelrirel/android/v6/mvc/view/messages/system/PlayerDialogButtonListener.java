package org.pelrirel.android.v6.mvc.view.messages.system;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;

/**
 * Buttons of the player dialog opened from a babysit invitation: button 2 invites the player whose
 * "userId" the dialog's args carry and dismisses the dialog; other buttons leave it open.
 */
final class PlayerDialogButtonListener implements ConfigurableDialog.ButtonClickListener {
	private final BabysitInvitationView view;

	PlayerDialogButtonListener(BabysitInvitationView view) {
		this.view = view;
	}

	@Override
	public final void onButtonClick(ConfigurableDialog dialog, Bundle args, int position) {
		if (position == 2) {
			int userId = args.getInt("userId");
			view.controller.inviteUser(userId);
			dialog.dismiss();
		}
	}
}
