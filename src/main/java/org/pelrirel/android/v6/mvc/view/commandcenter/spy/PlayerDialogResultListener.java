/*
 * Handles button taps on the player dialog opened by MassEspionagePlayerView. Button id 2 reads
 * "userId" from the result bundle, asks the view's controller to invite that user, and dismisses
 * the dialog; other buttons do nothing.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.MassEspionagePlayerController;

final class PlayerDialogResultListener implements ConfigurableDialog.ButtonClickListener {

	final MassEspionagePlayerView view;

	PlayerDialogResultListener(MassEspionagePlayerView view) {
		this.view = view;
	}

	@Override
	public final void onButtonClick(ConfigurableDialog dialog, Bundle resultBundle, int buttonId) {
		if (buttonId == 2) {
			// Bundle.getInt returns 0 when the key is absent.
			int userId = resultBundle.getInt("userId");
			view.controller.invitePlayer(userId);
			dialog.dismiss();
		}
	}
}
