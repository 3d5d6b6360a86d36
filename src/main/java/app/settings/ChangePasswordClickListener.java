/*
 * Validates a change-password form when its button is tapped and, if every check passes, sends the
 * current and new passwords to the change-password service. The new password is kept on the owning
 * view so that view can store it once the reply arrives. Checks run in a fixed order, and the
 * first failure shows its message and stops, leaving the fields as typed.
 */
package app.settings;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.settings.ChangePasswordEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.settings.ChangePasswordAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.PreferenceHelper;
import org.pelrirel.android.v6.mvc.service.ServiceCallbackTarget;
import app.settings3.ChangePasswordCallback;
import org.pelrirel.android.v6.mvc.controller.settings.ChangePasswordController;

public final class ChangePasswordClickListener extends AbstractView<ChangePasswordEntity, ChangePasswordController>.SafeClickListener {
    public final ChangePasswordView owner;

    public ChangePasswordClickListener(ChangePasswordView owner) {
        owner.super();
        this.owner = owner;
    }

    @Override
    public void onSafeClick(View view) {
        final String current = owner.currentPasswordField.getText().toString();
        final String newPass = owner.newPasswordField.getText().toString();

        // Cleared first so a rejected attempt never leaves an earlier new password waiting to be
        // saved.
        owner.pendingPassword = null;
        final String currentPass = owner.currentPasswordField.getText().toString();
        final String newPassword = owner.newPasswordField.getText().toString();
        final String confirmPassword = owner.confirmPasswordField.getText().toString();

        // The typed current password must equal the one kept under the "password" preference key;
        // with nothing stored the default is an empty string.
        if (!currentPass.equals(PreferenceHelper.getString("password", ""))) {
            owner.showErrorCodeDialog(R.string.change_password_error_curr_pass_incorrect);
            return;
        }

        if (currentPass.equals(newPassword)) {
            owner.showErrorCodeDialog(R.string.change_password_error_curr_pass_same_as_new_pass);
            return;
        }

        if (!newPassword.equals(confirmPassword)) {
            owner.showErrorCodeDialog(R.string.change_password_error_new_and_confirm_pass_dont_match);
            return;
        }

        // Bounds are inclusive: a 6- or 20-character password passes, while 5 or 21 characters
        // fails.
        if (newPassword.length() < 6 || newPassword.length() > 20) {
            owner.showErrorCodeDialog(R.string.change_password_error_new_pass_length);
            return;
        }
        // Set only after every check passes; ChangePasswordView.onRefreshUi reads it when the
        // result comes back.
        owner.pendingPassword = newPass;

        ChangePasswordController presenter = (ChangePasswordController) ChangePasswordView.getController(owner);
        ((ChangePasswordAsyncService) AsyncServiceFactory.createAsyncService(ChangePasswordAsyncService.class,
                new ChangePasswordCallback(ServiceCallbackTarget.of(presenter.controllerCallback)))).changePassword(current, newPass);
        // The request is asynchronous, so the fields are emptied and unfocused right away, without
        // waiting for the reply.
        owner.currentPasswordField.setText("");
        owner.newPasswordField.setText("");
        owner.confirmPasswordField.setText("");
        owner.currentPasswordField.clearFocus();
        owner.newPasswordField.clearFocus();
        owner.confirmPasswordField.clearFocus();
    }
}
