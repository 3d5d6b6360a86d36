/*
 * Handles the forgot-password send button by reading the typed email. If the email matches the
 * platform email pattern, it starts the reset request through an async service whose callback
 * wraps the controller's callback. Otherwise it shows an invalid-email dialog, and dismissing that
 * dialog re-enables the view root.
 */
package app.login;

import android.util.Patterns;
import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.login.LoginForgotPasswordEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.login.LoginForgotPasswordAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;

import app.flow.DefaultFlowController;
import app.flow.ForgotPasswordCallback;

public final class SendEmailClickListener extends AbstractView<LoginForgotPasswordEntity, DefaultFlowController>.SafeClickListener
{
	public final ForgotPasswordView owner;

	public SendEmailClickListener( ForgotPasswordView owner )
	{
		// Binds this inner listener to its outer view instance.
		owner.super();
		this.owner = owner;
	}

	@Override
	public final void onSafeClick( View v )
	{
		String emailText = owner.emailField.getText().toString();
		// An empty string also fails the pattern match, so any text that is not a well-formed
		// address, for example one missing its @ part, takes the dialog path.
		boolean invalidEmail = ( ( emailText == null )
				|| ( emailText.equals( "" ) )
				|| ( emailText == "" ) || ( !Patterns.EMAIL_ADDRESS.matcher( emailText ).matches() ) );
		if( !invalidEmail )
		{
			Class serviceClass = LoginForgotPasswordAsyncService.class;
			DefaultFlowController controller = (DefaultFlowController) ForgotPasswordView.controllerOf( owner );
			ForgotPasswordCallback cb = new ForgotPasswordCallback( controller.callback );
			LoginForgotPasswordAsyncService lf = (LoginForgotPasswordAsyncService) AsyncServiceFactory
					.createAsyncService( serviceClass, cb );
			lf.sendEmail( emailText );
		}
		else
		{
			MessageDialog missingEmailDialog = DialogFactory.createMessageDialog( R.string.login_user_email_invalid );
			// Re-enabling on dismiss lets the user correct the address.
			MessageDialog.DismissListener dismissListener = new InvalidEmailDismissListener( owner );
			missingEmailDialog.addDismissListener( dismissListener );
			missingEmailDialog.show( owner.getFragmentManager(),
					"INVALID_EMAIL_DIALOG" );
		}
	}
}
