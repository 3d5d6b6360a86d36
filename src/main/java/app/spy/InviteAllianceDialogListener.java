/*
 * Handles a button press on the alliance invite dialog raised from the espionage view. On result 2
 * it reads the target user id from the dialog's arguments, sends a profile invite through an async
 * service whose callback wraps the view's controller, and closes the dialog.
 */
package app.spy;

import android.os.Bundle;

import espionage.AllianceInviteCallback;
import app.espionage.ZennoVoDispatcher;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.dialog.MessageDialog.ButtonListener;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageView;

public final class InviteAllianceDialogListener implements ButtonListener {
	public final EspionageView view;

	public InviteAllianceDialogListener(EspionageView view) {
		this.view = view;
	}

	@Override
	public final void onDialogButton(MessageDialog dialog, Bundle argsBundle,
			int result) {
		// Only result 2 acts; any other result is ignored and the dialog stays open.
		switch (result) {
		case 2:
			// Bundle.getInt yields 0 if the arguments have no userId key, and that 0 would then be
			// sent as the invite target.
			int userId = argsBundle.getInt("userId");
			Class<ProfileAsyncService> serviceInterface = ProfileAsyncService.class;
			ZennoVoDispatcher controller = (ZennoVoDispatcher) EspionageView.controllerOf(view);
			AllianceInviteCallback callback = new AllianceInviteCallback(controller,
					controller.callback);
			ProfileAsyncService service = AsyncServiceFactory
					.createAsyncService(serviceInterface, callback);
			service.invite(userId);
			dialog.dismiss();
			break;
		}
	}
}
