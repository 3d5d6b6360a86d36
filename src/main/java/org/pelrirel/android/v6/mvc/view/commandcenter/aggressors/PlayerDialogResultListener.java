/*
 * Handles button presses in the player profile dialog opened from the aggressors view. The button
 * at position 2 invites the player given by the "userId" argument and closes the dialog.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.aggressors;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.mvc.controller.commandcenter.CommandCenterController;

final class PlayerDialogResultListener implements ConfigurableDialog.ButtonClickListener {
	final AggressorsView aggressorsView;
	
	PlayerDialogResultListener(AggressorsView aggressorsView) {
		this.aggressorsView = aggressorsView;
	}

	@Override
	public final void onButtonClick(ConfigurableDialog dialog, Bundle args, int position) {
		// Other positions are ignored and leave the dialog open.
		if (position == 2) {
			int userId = args.getInt("userId");
			aggressorsView.controller.invitePlayer(userId);
			dialog.dismiss();
		}
	}
}
