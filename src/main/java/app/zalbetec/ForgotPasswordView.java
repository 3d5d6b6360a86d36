/*
 * Screen for requesting a password reset by email. onChildLayoutReady binds the email field,
 * title, label and send button and hands send clicks to SendPasswordClickListener. onLocaleChanged
 * rewrites their texts once they exist. onRefreshUi watches the LoginForgotPasswordEntity model
 * and, once it reports the email as sent, shows a toast and closes the screen.
 */
package app.zalbetec;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

import app.callbacks.DefaultCallback;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.EditTextCustomBackButton;
import org.pelrirel.android.v6.mvc.entity.login.LoginForgotPasswordEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.DisplayUtils;

public class ForgotPasswordView extends AbstractView<LoginForgotPasswordEntity, DefaultCallback> {
    public TextView emailLabel;
    public EditTextCustomBackButton emailField;
    public TextView forgotTitle;

    public Button sendButton;

    // Lets the view's listeners reach the protected controller.
    public static ScreenNavigator getController(ForgotPasswordView view) {
        return (ScreenNavigator) view.controller;
    }

    @Override
    public final void onLocaleChanged(Locale locale) {
        super.onLocaleChanged(locale);
        // The widgets are assigned only in onChildLayoutReady, so a locale change before layout
        // would find them null; checking emailLabel covers all three because they are bound
        // together.
        if (this.emailLabel != null) {
            this.emailLabel.setText(R.string.forgot_password_email);
            this.forgotTitle.setText(R.string.forgot_password);
            this.sendButton.setText(R.string.send_password);
        }
    }

    @Override
    public final void closeView() {
        super.closeView();
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.forgot_password);
    }

    @Override
    public final int getViewId() {
        return R.layout.view_forgot_password;
    }

    @Override
    public final boolean isSpecialFragment() {
        return true;
    }

    @Override
    public final boolean isDialogShowing() {
        return false;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        // The soft input mode is changed only on phones; on tablets the window keeps whatever mode
        // it already had.
        if (!DisplayUtils.isTablet(getActivity())) {
            getActivity().getWindow().setSoftInputMode(21);
        }
        this.emailField = (EditTextCustomBackButton) view.findViewById(R.id.email_et);
        // Focus goes to the email field as soon as it is bound, so typing can start without a tap.
        this.emailField.requestFocus();
        this.forgotTitle = (TextView) view.findViewById(R.id.forgot_pass_title);
        this.emailLabel = (TextView) view.findViewById(R.id.email_tv);
        this.sendButton = (Button) view.findViewById(R.id.send_password_button);
        this.sendButton.setOnClickListener(new SendPasswordClickListener(this));
    }

    @Override
    public final void onRefreshUi() {
        // Runs on each refresh; nothing happens until the model's sent flag is true, and then the
        // user sees the confirmation and the screen closes.
        if (((LoginForgotPasswordEntity) this.model).isEmailSent()) {
            showToast(getStringRes(R.string.email_send_successfully));
            closeView();
        }
    }
}
