/*
 * Screen for requesting a password reset email. Once the layout is ready, it looks up the email
 * field, labels and send button; the send button's listener validates the address and starts the
 * request. When the model later reports success, the refresh hook shows a confirmation toast and
 * closes the screen. The labels are set again whenever the locale changes.
 */
package app.login;

import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.EditTextCustomBackButton;
import org.pelrirel.android.v6.mvc.entity.login.LoginForgotPasswordEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.DisplayUtils;

import app.flow.DefaultFlowController;
import app.mvc.model.Presenter;

public class ForgotPasswordView extends AbstractView<LoginForgotPasswordEntity, DefaultFlowController>
{

	/**
	 * Static accessor that lets the send-email listener reach this view's controller.
	 */
	public static Presenter controllerOf( ForgotPasswordView view )
	{
		return view.controller;
	}

	@Override
	public final int getViewId()
	{
		return R.layout.view_forgot_password;
	}

	@Override
	public final String getTitle()
	{
		return getStringRes( R.string.forgot_password );
	}

	@Override
	public final boolean usesCustomState()
	{
		return true;
	}

	@Override
	public final boolean shouldHandleBack()
	{
		return false;
	}

	@Override
	public final void onChildLayoutReady( View root )
	{
		// On phones the keyboard is forced open and the window resizes around it; tablets keep
		// their existing soft input mode.
		if( !DisplayUtils.isTablet( getActivity() ) )
		{
			getActivity().getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
							| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE );
		}

		emailField = (EditTextCustomBackButton) root.findViewById( R.id.email_et );
		// Focus goes to the email field so the forced keyboard types into it.
		emailField.requestFocus();
		titleView = (TextView) root.findViewById( R.id.forgot_pass_title );
		emailLabel = (TextView) root.findViewById( R.id.email_tv );
		sendButton = (Button) root.findViewById( R.id.send_password_button );

		SendEmailClickListener emaillistener = new SendEmailClickListener( this );
		sendButton.setOnClickListener( emaillistener );
	}

	@Override
	public final void onRefreshUi()
	{
		// Only a successful result closes the screen; otherwise the view stays open.
		if( model.isSuccess() )
		{
			showToast( getStringRes( R.string.email_send_successfully ) );
			closeView();
		}
	}

	@Override
	public final void onTitleBarButtonClick()
	{
		closeView();
	}

	@Override
	public final void onLocaleChanged( Locale newLocale )
	{
		super.onLocaleChanged( newLocale );
		// The fields are assigned only once the layout is ready, so a locale change before that
		// skips relabeling; emailLabel stands in for all three views because they are assigned
		// together.
		if( emailLabel != null )
		{
			emailLabel.setText( R.string.forgot_password_email );
			titleView.setText( R.string.forgot_password );
			sendButton.setText( R.string.send_password );
		}
	}

	public EditTextCustomBackButton emailField;

	public TextView titleView;

	public TextView emailLabel;

	public Button sendButton;

}
