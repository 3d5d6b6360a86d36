/*
 * Shows the email confirmation state and lets the user resend the confirmation mail or submit a
 * different address. onChildLayoutReady binds the views and attaches one shared listener to both
 * buttons. onRefreshUi then renders from the model, switching to the result panel once the address
 * is confirmed. Both button actions are handed to the controller.
 */
package org.pelrirel.android.v6.mvc.view.misc;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.settings.ConfirmEmailController;
import org.pelrirel.android.v6.mvc.entity.settings.ConfirmEmailEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.TextUtil;
import org.pelrirel.android.v6.util.LanguageUtils;

public class ConfirmEmailView extends
		AbstractView<ConfirmEmailEntity, ConfirmEmailController> {

	private RelativeLayout messageLayout;
	private RelativeLayout resultLayout;
	private TextView resultText;
	private TextView confirmText;
	EditText newEmailField;

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.confirm_email);
	}

	@Override
	public final int getViewId() {
		return R.layout.view_confirm_email;
	}

	@Override
	public final void onChildLayoutReady(View view) {
		resultText = (TextView) view
				.findViewById(R.id.confirm_email_result_message);
		confirmText = (TextView) view.findViewById(R.id.confirm_email_text);
		newEmailField = (EditText) view.findViewById(R.id.confirm_new_email_et);
		messageLayout = (RelativeLayout) view
				.findViewById(R.id.confirm_email_layout);
		resultLayout = (RelativeLayout) view
				.findViewById(R.id.confirm_email_result_layout);

		((Button) view.findViewById(R.id.confirm_email_bt))
				.setOnClickListener(clickListener);
		((Button) view.findViewById(R.id.confirm_new_email_bt))
				.setOnClickListener(clickListener);
	}

	@Override
	public final void onRefreshUi() {
		String email = model.email;
		// When confirmed, the message panel is hidden and the result panel shown with the email
		// inserted into the result text; otherwise only the prompt text is refreshed and panel
		// visibility is left unchanged.
		if (model.isConfirmed) {
			messageLayout.setVisibility(View.GONE);
			resultLayout.setVisibility(View.VISIBLE);
			String resultMessage = getStringRes(
					R.string.confirm_email_result_message);
			String resultMessageFormatted = LanguageUtils.formatText(
					resultMessage, new Object[]{email});
			resultText.setText(resultMessageFormatted);
		} else {
			String confirmEmailMessage = getStringRes(
					R.string.confirm_email_message);
			String confirmMessageFormatted = LanguageUtils.formatText(
					confirmEmailMessage, new Object[]{email});
			confirmText.setText(confirmMessageFormatted);
		}
	}

	/**
	 * One listener serves both buttons and dispatches on the clicked view's id; any other id does
	 * nothing.
	 */
	ViewClickListener clickListener = new ViewClickListener() {
		@Override
		public final void onInnerClick(View v) {
			int viewId = v.getId();
			switch (viewId) {
				case R.id.confirm_email_bt:
					controller.sendEmail();
					break;
				case R.id.confirm_new_email_bt:
					String email = newEmailField.getText().toString();
					// The new address is checked with TextUtil.isValidEmail before any controller
					// call; an invalid one only shows an error dialog and leaves the typed text in
					// the field.
					if (TextUtil.isValidEmail(email)) {
						controller.confirmNewEmail(email);
					} else {
						showErrorResDialog(R.string.confirm_new_email_failure_message);
					}
					break;
			}
		}
	};
}
