/*
 * Checks the register fragment's username field after every edit. Input of four or more characters
 * starts an asynchronous user lookup. Its result goes to a LoginUserBundleCallback built from the
 * fragment's params and the controller's navigation listener. Shorter input shows the username
 * rules in red and disables registration on the fragment.
 */
package app.login.register;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import app.mvc.model.BasePresenter;
import app.login.callbacks.LoginUserBundleCallback;
import app.login.callbacks.LoginRegistrationController;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.login.register.RegisterUserAsyncService;

public final class UsernameTextWatcher implements TextWatcher {
    public final FacebookRegisterFragment fragment;

    public UsernameTextWatcher(FacebookRegisterFragment registerView) {
        this.fragment = registerView;
    }

    /**
     * Only the finished text matters, so the per-change callbacks stay empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String username = s.toString();
        final FacebookRegisterFragment screen = fragment;
        // For example "abcd" (4 characters) starts a lookup, while "abc" falls through to the red
        // rules and the disabled button.
        if (username != null && username.length() >= 4) {
            Class serviceClass = RegisterUserAsyncService.class;
            LoginRegistrationController controller = (LoginRegistrationController) FacebookRegisterFragment.getControllerForGreeting(screen);
            Bundle params = FacebookRegisterFragment.getParams(screen);
            RegisterUserAsyncService service =
                    (RegisterUserAsyncService) AsyncServiceFactory.createAsyncService(serviceClass,
                            new LoginUserBundleCallback(params, controller.navigationListener));
            service.loadUser(username);
            // The return skips the rule display; this method never enables registration itself, it
            // only disables it for short input.
            return;
        }
        String rules = screen.getStringRes(R.string.login_username_validate);
        screen.validationRules.setTextColor(screen.getResources().getColor(R.color.TextColorRed));
        screen.validationRules.setText(rules);
        // Both the flag and the button are cleared so the fragment's state and its button agree.
        screen.registerEnabled = false;
        screen.registerButton.setEnabled(false);
    }
}
