/*
 * Collects an email address and asks the controller to send a new password, then closes with a
 * toast once the model reports success. When the layout is ready it forces the soft keyboard open,
 * focuses the email field and wires the send button. A click forwards non-empty text to the
 * controller. The later refresh reads the model's success flag.
 */
package org.pelrirel.android.v6.mvc.view.login;

import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.EditTextCustomBackButton;
import org.pelrirel.android.v6.mvc.controller.login.LoginForgotPasswordController;
import org.pelrirel.android.v6.mvc.entity.login.LoginForgotPasswordEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public class LoginForgotPasswordView extends
		AbstractView<LoginForgotPasswordEntity, LoginForgotPasswordController> {

	private EditTextCustomBackButton emailET;

	@Override
	public boolean isSettlementView() {
		return false;
	}

	@Override
	public String getTitle() {

		return getStringRes(R.string.forgot_password);
	}

	@Override
	public int getViewId() {
		return R.layout.view_forgot_password;
	}

	@Override
	public void onChildLayoutReady(View view) {
		// The keyboard is kept visible and the window resizes above it, so the focused email field
		// and the send button stay on screen.
		getActivity().getWindow().setSoftInputMode(	WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		emailET = (EditTextCustomBackButton) view.findViewById(R.id.email_et);
		emailET.requestFocus();

		initSendPasswordBtn(view);
	}

	private void initSendPasswordBtn(View view) {
		Button sendPassword = (Button) view.findViewById(R.id.send_password_button);
		sendPassword.setOnClickListener(new AbstractOnClickListener() {
			@Override
			protected void onClickInternal(View v) {
				String email = emailET.getText().toString(); 
				// Empty input sends no request and gives no feedback.
				if(email != null && ! email.equals("")) {
					controller.sendNewPassword(email);
				}
			}
		});
	}

	@Override
	public void onRefreshUi() {
		// Without success the screen stays open, so the user can edit the address and send again.
		if (model.success) {
			showToast(getStringRes(R.string.email_send_successfully));
			closeView();
		}
	}

	@Override
	protected void onTitleBarButtonClick() {
		closeView();

	}

}
