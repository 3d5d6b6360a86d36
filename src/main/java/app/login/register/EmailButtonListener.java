/*
 * Handles the Back and Next buttons of the registration e-mail screen. Every click first locks the
 * layout. Back closes the screen, Next sends the typed address for registration and marks it for
 * submission, and any other view unlocks the layout again.
 */
package app.login.register;

import android.view.View;

import app.login.callbacks.LoginRegistrationController;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationEmailEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public final class EmailButtonListener extends AbstractView<LoginRegistrationEmailEntity, LoginRegistrationController>.SafeClickListener {
    public final RegistrationEmailView fragment;

    public EmailButtonListener(RegistrationEmailView screen) {
        // The qualified super call binds this listener to the screen as the enclosing view
        // instance that SafeClickListener belongs to.
        screen.super();
        fragment = screen;
    }

    @Override
    public void onSafeClick(View v) {
        final RegistrationEmailView screen = fragment;
        screen.disableLayout();
        if (v.getId() == R.id.bPrevious) {
            screen.closeView();
        } else if (v.getId() == R.id.bNext) {
            // While a request is already running, a Next click is ignored and the layout stays
            // locked.
            if (!screen.loading) {
                screen.loading = true;
                String text = screen.mailEditText.getText().toString();
                RegistrationEmailView.getController(screen).registerUser(screen.username, screen.password, text, false, null);
                screen.emailChanged = false;
                // Setting validated lets onRefreshUi submit once the model reports the address
                // valid, while the timed check clears it instead.
                screen.validated = true;
            }
        } else {
            screen.enableLayout();
        }
    }
}
