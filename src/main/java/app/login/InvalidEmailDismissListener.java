package app.login;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

/**
 * <code>InvalidEmailDismissListener</code> enables the view root again after the
 * <b>Invalid email address</b> dialog is dismissed.
 */
public final class InvalidEmailDismissListener implements MessageDialog.DismissListener
{
	public final ForgotPasswordView owner;

	public InvalidEmailDismissListener( ForgotPasswordView owner )
	{
		this.owner = owner;
	}

	/**
	 * Every dismissal re-enables the root, so the address can be corrected and sent again.
	 */
	@Override
	public final void onDismissed( DialogInterface dialog )
	{
		owner.enableViewRoot();
	}
}
