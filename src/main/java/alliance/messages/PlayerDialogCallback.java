/*
 * Dismiss listener for the player dialog that BabysitInvitationView opens: when the dialog closes,
 * it refreshes the view's text through babysitView and re-enables the view root.
 */
package alliance.messages;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class PlayerDialogCallback implements MessageDialog.DismissListener {

	public final BabysitInvitationView view;

	public PlayerDialogCallback(BabysitInvitationView view) {
		this.view = view;
	}

	@Override
	public final void onDismissed(DialogInterface dialog) {
		view.babysitView.onLanguageChanged();
		view.enableViewRoot();
	}
}
