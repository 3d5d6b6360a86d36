/*
 * Handles the result of a partner account sign-in for a LoginScreen. Failure shows a message
 * dialog and cancel unlocks the screen. Success passes the user data, this device's id, the
 * request code and the screen's supported views to LoginPresenter.partnerLogin.
 */
package app.login;

import java.util.Map;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;

import org.pelrirel.android.v6.util.DeviceIdProvider;
import app.flow.LoginPresenter;
import org.pelrirel.android.v6.authentication.AuthenticationService;

/**
 * Callback for partner login.
 */
public final class PartnerLoginCallback implements AuthenticationService.UserCallback
{
	public final LoginScreen owner;
	public final int requestCode;

	public PartnerLoginCallback( LoginScreen owner, int requestCode )
	{
		this.owner = owner;
		this.requestCode = requestCode;
	}

	public void onError( String errorMessage )
	{
		MessageDialog partnerLoginFailedDialog;
		// A null message falls back to the generic partner login failure text; dismissing the
		// dialog is handled by a LoginDismissListener on the same screen.
		if( errorMessage == null )
		{
			partnerLoginFailedDialog = DialogFactory.createMessageDialog( R.string.partner_account_login_failed_message );
		}
		else
		{
			partnerLoginFailedDialog = DialogFactory.createMessageDialog( errorMessage );
		}

		MessageDialog.DismissListener dismissListener = new LoginDismissListener( owner );
		partnerLoginFailedDialog.addDismissListener( dismissListener );
		partnerLoginFailedDialog.show( owner.getFragmentManager(),
				"error_dialog" );
	}

	public void onCancel()
	{
		// Clears the click lock and re-enables the view so the user can try another login.
		owner.clickLocked = false;
		owner.enableViewRoot();
	}

	public void onSuccess( UserData obj )
	{
		UserData userData = (UserData) obj;
		
		LoginPresenter controller = (LoginPresenter) owner.controller;
		
		String userId = DeviceIdProvider.getDeviceId( owner.getContext() );
		
		Map supportedViews = LoginScreen.getSupportedViews(owner);

		controller.partnerLogin( userData, userId, requestCode, supportedViews, -1 );
	}

}
