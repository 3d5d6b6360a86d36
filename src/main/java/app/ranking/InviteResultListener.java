/*
 * Handles a button press on a dialog by sending an invite for the "userId" stored in the dialog's
 * arguments, then closing that dialog.
 */
package app.ranking;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;

import app.callbacks3.PlayerRelayCallback;
import app.callbacks3.PlayerScreenController;

public final class InviteResultListener implements BaseDialog.DialogButtonListener {

	public final ProfileDialog dialog;

	public InviteResultListener(ProfileDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onDialogButtonClick(BaseDialog dialog, Bundle args, int buttonId) {
		// Only button id 2 acts; any other id leaves the dialog open.
		if (buttonId == 2) {
			int userId = args.getInt("userId");
			// The controller comes from the ProfileDialog held by this listener, not from the
			// clicked dialog, and its navigation listener feeds the relay callback.
			PlayerScreenController controller = (PlayerScreenController) ProfileDialog.accessController(this.dialog);
			PlayerRelayCallback callback = new PlayerRelayCallback(controller, controller.navigationListener);
			ProfileAsyncService service = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class, callback);
			service.invite(userId);
			// Here dialog is the clicked method parameter, which hides the field of the same name.
			dialog.dismiss();
		}
	}
}
