/*
 * Handles a button press on the player dialog shown by MassEspionagePlayerFragment. On result 2 it
 * sends a profile invite for the dialog's userId argument, with a callback built from the
 * fragment's controller, and then dismisses the dialog.
 */
package app.spy;

import android.os.Bundle;

import espionage.PlayerEspionageController;
import espionage.PlayerInviteCallback;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.dialog.MessageDialog.ButtonListener;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;

public final class InvitePlayerDialogListener implements ButtonListener {
	public final MassEspionagePlayerFragment fragment;

	public InvitePlayerDialogListener(MassEspionagePlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDialogButton(MessageDialog dialog, Bundle argsBundle,
			int result) {
		// Any result other than 2 does nothing and leaves the dialog open.
		switch (result) {
		case 2:
			int userId = argsBundle.getInt("userId");
			Class<ProfileAsyncService> serviceInterface = ProfileAsyncService.class;
			// The fragment's controller must be a PlayerEspionageController, or this cast throws.
			PlayerEspionageController controller = (PlayerEspionageController) MassEspionagePlayerFragment.getController(fragment);
			PlayerInviteCallback callback = new PlayerInviteCallback(controller,
					controller.callback);
			ProfileAsyncService service = AsyncServiceFactory
					.createAsyncService(serviceInterface, callback);
			service.invite(userId);
			// The dialog closes right after the request is sent; the reply is left to
			// PlayerInviteCallback.
			dialog.dismiss();
			break;
		}

	}
}
