/*
 * Checks the email typed on the forgot-password screen. A valid address goes to
 * LoginForgotPasswordAsyncService, with a ForgotPasswordCallback built from the controller's
 * navigation listener. An invalid one instead shows an error dialog, and dismissing it calls the
 * screen's onTabStarted.
 */
package app.zalbetec;

import android.util.Patterns;
import android.view.View;

import app.callbacks.DefaultCallback;
import app.callbacks.ForgotPasswordCallback;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.login.LoginForgotPasswordEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.login.LoginForgotPasswordAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public final class SendPasswordClickListener extends AbstractView<LoginForgotPasswordEntity, DefaultCallback>.SafeClickListener {
    public final ForgotPasswordView forgotPasswordView;

    public SendPasswordClickListener(ForgotPasswordView forgotPasswordView) {
        // The qualified super call binds this inner listener to the screen as its enclosing
        // instance.
        forgotPasswordView.super();
        this.forgotPasswordView = forgotPasswordView;
    }

    @Override
    public final void onSafeClick(View v) {
        BaseDialog baseDialog;
        String email = this.forgotPasswordView.emailField.getText().toString();
        // Example: an empty field fails the first test, and text with nothing after its at sign
        // fails the Patterns.EMAIL_ADDRESS match. Both cases fall through to the error dialog
        // below.
        if (email != null && !email.equals("") && (email == "" ? false : Patterns.EMAIL_ADDRESS.matcher(email).matches())) {
            AsyncServiceFactory.createAsyncService(LoginForgotPasswordAsyncService.class, new ForgotPasswordCallback(((DefaultCallback) ForgotPasswordView.getController(this.forgotPasswordView)).navigationListener)).sendEmail(email);
            return;
        }
        baseDialog = DialogFactory.createErrorDialog(R.string.login_user_email_invalid);
        baseDialog.addDismissListener(new ForgotPasswordDismissListener(this.forgotPasswordView));
        baseDialog.show(this.forgotPasswordView.mCallbackSafeFragmentManager, "INVALID_EMAIL_DIALOG");
    }
}
