/*
 * Invites the profile whose id a message dialog carries in its extras, with the async result
 * routed back through the controller of the held SendSpiesView.
 */
package app.spy;

import android.os.Bundle;

import app.espionage.EspionageNavigator;
import app.espionage.SpyMissionForwardCallback;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesView;

public final class InviteDialogListener implements MessageDialog.ButtonListener {
	public final SendSpiesView view;

	public InviteDialogListener(SendSpiesView view) {
		this.view = view;
	}

	@Override
	public final void onDialogButton(MessageDialog dialog, Bundle extras, int buttonId) {
		// Only button id 2 acts, and any other id leaves the dialog open. Bundle.getInt returns 0
		// when the "userId" key is absent, so an invite would then go to profile 0.
		if (buttonId == 2) {
			int profileId = extras.getInt("userId");
			EspionageNavigator navigator = (EspionageNavigator) SendSpiesView.controllerOf(view);
			AsyncServiceFactory.createAsyncService(
					ProfileAsyncService.class,
					new SpyMissionForwardCallback(
							navigator,
							navigator.callback)).invite(profileId);
			dialog.dismiss();
		}
	}
}
