/*
 * Clears the login screen's clickLocked flag when a message dialog is dismissed, so the login
 * screen accepts clicks again.
 */
package app.login;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class LanguageDialogDismissListener implements MessageDialog.DismissListener {
	public final LoginScreen screen;

	public LanguageDialogDismissListener(LoginScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onDismissed(DialogInterface dialogInterface) {
		screen.clickLocked = false;
	}
}
