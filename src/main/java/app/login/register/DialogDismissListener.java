/*
 * Re-enables the password registration fragment's view root and layout when a message dialog
 * closes, so its screen takes input again.
 */
package app.login.register;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class DialogDismissListener implements MessageDialog.DismissListener
{
	public final PasswordRegisterFragment owner;

	public DialogDismissListener(PasswordRegisterFragment fragment)
	{
		owner = fragment;
	}

	@Override
	public final void onDismissed(DialogInterface dialog)
	{
		owner.enableViewRoot();
		owner.enableLayout();
	}
}
