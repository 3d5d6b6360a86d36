/*
 * Turns a press in the rights dialog into a rights change for one babysitter. Each button it
 * recognises starts a SolbeliaAsyncService call, and the result goes to a ChangeRightsCallback
 * wrapping the settings controller's callback.
 */
package app.daldenor;

import android.os.Bundle;

import app.daldenor.SolbeliaSettingsFragment.SolbeliaAdapter;
import babysitter.ChangeRightsCallback;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.settings.solbelia.SolbeliaAsyncService;

public final class ChangeRightsDialogListener implements MessageDialog.ButtonListener {
	public final SolbeliaAdapter adapter;
	public final int babysitterId;

	public ChangeRightsDialogListener(SolbeliaAdapter adapter, int babysitterId) {
		this.adapter = adapter;
		this.babysitterId = babysitterId;
	}

	@Override
	public final void onDialogButton(MessageDialog dialog, Bundle args, int which) {
		// 111 grants full rights, 112 restricted rights
		switch (which) {
		case 111: 
		// Button 111 sends rights code 1. Any other button id matches neither case, so nothing is
		// sent.
		AsyncServiceFactory.createAsyncService(
				SolbeliaAsyncService.class, new ChangeRightsCallback(
						adapter.controller.callback)).changeRights(babysitterId,
				1);
			break;
		case 112:
			AsyncServiceFactory.createAsyncService(
					SolbeliaAsyncService.class, new ChangeRightsCallback(
							adapter.controller.callback)).changeRights(babysitterId,
					2);
			break;
		}
	}
}
