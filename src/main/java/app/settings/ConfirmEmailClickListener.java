/*
 * Handles taps on the confirm-email button. It blocks repeat submissions through
 * ConfirmEmailView's shared in-progress flag and checks the address against the shared email
 * pattern. A matching address is sent to the confirm-email service, and any other address gets a
 * failure dialog.
 */
package app.settings;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.settings.ConfirmEmailEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.settings.ConfirmEmailAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import app.login.EmailValidator;
import org.pelrirel.android.v6.mvc.service.ServiceCallbackTarget;
import app.settings.ConfirmEmailCallback;
import org.pelrirel.android.v6.mvc.controller.settings.ConfirmEmailController;

public final class ConfirmEmailClickListener extends AbstractView<ConfirmEmailEntity, ConfirmEmailController>.SafeClickListener {
    public final ConfirmEmailView owner;

    public ConfirmEmailClickListener(ConfirmEmailView owner) {
        owner.super();
        this.owner = owner;
    }

    @Override
    public void onSafeClick(View view) {
        // Any other view bound to this listener is ignored.
        if (view.getId() == R.id.confirm_new_email_bt) {
            final String email = owner.emailField.getText().toString();

            // The flag is static, so a submission from any ConfirmEmailView instance blocks this
            // one as well.
            if (ConfirmEmailView.emailSubmitInProgress) {
                owner.showErrorResDialog(R.string.verification_email);
                return;
            }

            if (EmailValidator.EMAIL_PATTERN.matcher(email).matches()) {
                ConfirmEmailView.emailSubmitInProgress = true;
                // With the flag already set, this call keeps the button clickable but gives it the
                // inactive background, so later taps reach the in-progress check above.
                owner.setConfirmButtonEnabled(false);
                ConfirmEmailController presenter = (ConfirmEmailController) ConfirmEmailView.getController(owner);
                ((ConfirmEmailAsyncService) AsyncServiceFactory.createAsyncService(ConfirmEmailAsyncService.class,
                        new ConfirmEmailCallback(ServiceCallbackTarget.of(presenter.controllerCallback)))).confirmNewEmail(email);
            } else {
                owner.showErrorCodeDialog(R.string.confirm_new_email_failure_message);
            }
        }
    }
}
