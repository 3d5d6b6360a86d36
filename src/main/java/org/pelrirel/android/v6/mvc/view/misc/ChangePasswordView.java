/*
 * Lets the user change their password: once the layout is ready it keeps the soft keyboard shown,
 * binds three text fields and wires the change button. A tap checks the input against the stored
 * password and picks one error code. It then either shows the matching error dialog, or passes the
 * current and new password to the controller and empties the form. onRefreshUi is empty, so
 * nothing on this screen is redrawn from model data.
 */
package org.pelrirel.android.v6.mvc.view.misc;

import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.EditTextCustomBackButton;
import org.pelrirel.android.v6.mvc.controller.settings.ChangePasswordController;
import org.pelrirel.android.v6.mvc.entity.settings.ChangePasswordEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.PreferenceHelper;

public class ChangePasswordView
        extends AbstractView<ChangePasswordEntity, ChangePasswordController> {

    EditTextCustomBackButton currentPasswordEt;
    EditTextCustomBackButton newPasswordEt;
    EditTextCustomBackButton confirmPasswordEt;

    private Button changeButton;

    @Override
    public final boolean isSettlementView() {
        return false;
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.change_password);
    }

    @Override
    public final int getViewId() {
        return R.layout.view_change_password;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        // SOFT_INPUT_STATE_ALWAYS_VISIBLE asks the window to show the keyboard whenever it gains
        // focus, so typing can start at once.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        currentPasswordEt = (EditTextCustomBackButton)view.findViewById(
                R.id.current_password_et);
        newPasswordEt = (EditTextCustomBackButton)view.findViewById(
                R.id.new_password_et);
        confirmPasswordEt = (EditTextCustomBackButton)view.findViewById(
                R.id.confirm_password_et);
        changeButton = (Button)view.findViewById(R.id.change_password_bt);
        changeButton.setOnClickListener(new ViewClickListener() {
            @Override
            public final void onInnerClick(View v) {
                String currentPassword = currentPasswordEt.getText().toString();
                String newPassword = newPasswordEt.getText().toString();
                String confirmPassword = confirmPasswordEt.getText().toString();

                // The checks below run in a fixed order and the first failing one sets the code,
                // so only one error is ever shown; e.g. a wrong current password together with a
                // mismatched confirmation yields 4, not 2.
                int errorCode;

                // Compared exactly, with no trimming, against what PreferenceHelper.getString2
                // returns for the key "password".
                if (!currentPassword
                        .equals(PreferenceHelper.getString2("password",
                                ""))) {
                    // current password is incorrect
                    errorCode = 4;

                } else if (currentPassword.equals(newPassword)) {
                    // new password is the same as the current one
                    errorCode = 1;

                } else if (!newPassword.equals(confirmPassword)) {
                    // new password and confirmation do not match
                    errorCode = 2;

                } else if (newPassword.length() < 6
                        || newPassword.length() > 20) {
                    // new password length is out of range
                    errorCode = 3;

                } else { // no error

                    errorCode = 0;
                }

                // Each code maps to one string resource; code 3 covers lengths outside 6–20
                // inclusive, so 5 or 21 characters fail while 6 and 20 pass.
                switch (errorCode) {
                    case 4:
                        showErrorResDialog(
                                R.string.change_password_error_curr_pass_incorrect);
                        break;
                    case 1:
                        showErrorResDialog(
                                R.string.change_password_error_curr_pass_same_as_new_pass);
                        break;
                    case 2:
                        showErrorResDialog(
                                R.string.change_password_error_new_and_confirm_pass_dont_match);
                        break;
                    case 3:
                        showErrorResDialog(
                                R.string.change_password_error_new_pass_length);
                        break;
                    case 0:
                        // Reached only when every check passes; the fields are then emptied and
                        // unfocused, so the typed passwords don't stay on screen and the next
                        // attempt starts from a blank form.
                        controller.changePassword(currentPassword, newPassword);
                        currentPasswordEt.setText("");
                        newPasswordEt.setText("");
                        confirmPasswordEt.setText("");
                        currentPasswordEt.clearFocus();
                        newPasswordEt.clearFocus();
                        confirmPasswordEt.clearFocus();
                        break;
                }
            }
        });
    }

	/**
	 * Empty because nothing here is drawn from the model; the form is driven only by the button
	 * handler.
	 */
	@Override
	public final void onRefreshUi() {
	}

}
