/*
 * Lets the user enter an email address and request a password reset. The address is checked
 * locally first: an empty or malformed one opens an error dialog, and a valid one goes to the
 * controller. When the model later reports success, the view shows a toast and closes itself.
 * Labels are reloaded when the locale changes.
 */
package org.pelrirel.android.v6.mvc.view.login;

import android.content.Context;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.EditTextCustomBackButton;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.controller.login.ForgotPasswordController;
import org.pelrirel.android.v6.mvc.entity.login.LoginForgotPasswordEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.TextUtil;

public class ForgotPasswordView extends
		AbstractView<LoginForgotPasswordEntity, ForgotPasswordController> {

	private TextView emailLabel;
	EditTextCustomBackButton emailField;
	private TextView titleText;
	private Button sendButton;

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

		// On phones only, the window resizes for the keyboard and keeps it open, so the email
		// field stays visible above it. Tablets keep their default input mode.
		if (!DisplayUtils.isTablet((Context) getActivity())) {
			getActivity().getWindow().setSoftInputMode(
					LayoutParams.SOFT_INPUT_ADJUST_RESIZE | LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}

		emailField = (EditTextCustomBackButton) view
				.findViewById(R.id.email_et);
		// Focus goes to the email field so the keyboard, which is forced open above, types into it
		// right away.
		emailField.requestFocus();
		titleText = (TextView) view.findViewById(R.id.forgot_pass_title);
		emailLabel = (TextView) view.findViewById(R.id.email_tv);
		sendButton = (Button) view.findViewById(R.id.send_password_button);
		sendButton.setOnClickListener(new ViewClickListener() {
			@Override
			public void onInnerClick(View v) {
				String email = emailField.getText().toString();
				// Both an empty string and a string that fails TextUtil.isValidEmail open the
				// error dialog. Only a value that passes both checks ever reaches
				// controller.requestPasswordReset.
				if (email == null || email.equals("")
						|| !TextUtil.isValidEmail(email)) {
					ConfigurableDialog dialog = DialogFactory
							.createTypedDialog(DialogScreen.DialogType.ERROR, R.string.login_user_email_invalid, null);
					dialog.addCloseListener(new ConfigurableDialog.CloseListener() {
						@Override
						public void onClose() {
							onTabStarted();
						}
					});
					dialog.show(getFragmentManager(), "INVALID_EMAIL_DIALOG");
				} else {
					controller.requestPasswordReset(email);
				}
			}
		});
	}

	@Override
	public void onRefreshUi() {
		// Only a successful model triggers the toast and the close. On failure the screen stays
		// open with the typed address kept.
		if (model.success) {
			showToast(getStringRes(R.string.email_send_successfully));
			closeViewIfIdle();
		}
	}

	@Override
	public void closeView() {
		// Uses the same idle-guarded close as the success path in onRefreshUi.
		closeViewIfIdle();
	}

	@Override
	public void onLocaleChanged(Locale locale) {
		super.onLocaleChanged(locale);
		// emailLabel is null until onChildLayoutReady has run. That method assigns all three
		// widgets together, so checking this one field covers titleText and sendButton too.
		if (emailLabel != null) {
			emailLabel.setText(R.string.forgot_password_email);
			titleText.setText(R.string.forgot_password);
			sendButton.setText(R.string.send_password);
		}
	}

	@Override
	protected boolean isEventBusRegistered() {
		return true;
	}

	@Override
	protected boolean usesCustomState() {
		return true;
	}
}
