/*
 * Re-enables the invite fragment's view root when the invite error dialog is dismissed, so the
 * form can be used again.
 */
package app.daldenor;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class InviteErrorDismissListener implements MessageDialog.DismissListener {
	public final SolbeliaInviteFragment fragment;

	public InviteErrorDismissListener(SolbeliaInviteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDismissed(DialogInterface dialog) {
		fragment.enableViewRoot();
	}
}
