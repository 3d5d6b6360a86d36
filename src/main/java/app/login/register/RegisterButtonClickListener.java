/*
 * Handles a tap on the register fragment's register button. It proceeds only once the fragment
 * holds user data and the username field has at least four characters. It then copies the app
 * language and the typed name, as both username and nickname, into that user data. Finally it
 * starts an asynchronous registration whose callback forwards to the login controller.
 */
package app.login.register;

import android.view.View;

import app.login.callbacks.LoginRegistrationController;
import app.login.callbacks.ControllerForwardCallback;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.login.register.RegisterUserAsyncService;

public final class RegisterButtonClickListener implements View.OnClickListener {
    public final FacebookRegisterFragment fragment;

    public RegisterButtonClickListener(FacebookRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final FacebookRegisterFragment screen = fragment;
        screen.playSoundFx();
        // Short input only plays the sound, so "abc" (3 characters) does nothing more while "abcd"
        // (4) registers.
        if (screen.userData != null && screen.usernameInput.getText().toString()
                != null && screen.usernameInput.getText().toString().length() >= 4) {
            screen.userData.setLanguage(PelriRelV6App.language);
            String username = screen.usernameInput.getText().toString();
            screen.userData.username = username;
            screen.userData.setNickname(username);
            LoginRegistrationController controller = (LoginRegistrationController) FacebookRegisterFragment.getControllerForRegister(screen);
            final UserData data = screen.userData;
            // The callback is given the controller and its navigation listener, and the literal
            // "1" is passed to register unchanged with the user data.
            AsyncServiceFactory.createAsyncService(RegisterUserAsyncService.class, new ControllerForwardCallback(controller, controller.navigationListener)).register(data, "1");
        }
    }
}
