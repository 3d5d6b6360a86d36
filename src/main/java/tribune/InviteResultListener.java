/*
 * Handles player dialog buttons for an announcements view. Only button code 2 acts: it reads
 * userId from the dialog arguments, asks the view's controller to invite that player, and
 * dismisses the dialog. Other codes leave the dialog open.
 */
package tribune;

import android.os.Bundle;

import announcements.AnnouncementsController;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class InviteResultListener implements MessageDialog.ButtonListener {
	public final AnnouncementsBaseView owner;

	public InviteResultListener(AnnouncementsBaseView owner) {
		this.owner = owner;
	}

	@Override
	public final void onDialogButton(MessageDialog dialog, Bundle args, int which) {
		if (which == 2) {
			int playerId = args.getInt("userId");
			((AnnouncementsController) AnnouncementsBaseView.controllerForInvite(owner)).invite(playerId);
			dialog.dismiss();
		}
	}
}
