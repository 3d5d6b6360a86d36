/*
 * Re-enables the invite fragment's view root when the rights chooser dialog is dismissed, so the
 * form responds again.
 */
package app.daldenor;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class RightsDialogCancelListener implements MessageDialog.DismissListener {
	public final SolbeliaInviteFragment fragment;

	public RightsDialogCancelListener(SolbeliaInviteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDismissed(DialogInterface dialog) {
		fragment.enableViewRoot();
	}
}
