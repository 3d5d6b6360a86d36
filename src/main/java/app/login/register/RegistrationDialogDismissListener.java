/*
 * Re-enables the username registration screen when an error message dialog closes, by stopping
 * that view's loader and re-enabling its layout.
 */
package app.login.register;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class RegistrationDialogDismissListener implements MessageDialog.DismissListener {
	public final RegistrationUsernameView view;

	public RegistrationDialogDismissListener(RegistrationUsernameView view) {
        this.view = view;
    }

	@Override
	public final void onDismissed(DialogInterface dialog) {
		view.stopLoader();
		view.enableLayout();
	}
}
