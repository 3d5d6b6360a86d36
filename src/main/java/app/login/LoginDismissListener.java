/*
 * Dismiss callback for a MessageDialog that clears the screen's clickLocked flag and re-enables
 * its view root, so LoginScreen accepts taps again once the dialog closes.
 */
package app.login;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class LoginDismissListener implements MessageDialog.DismissListener {
        public final LoginScreen screen;

        public LoginDismissListener(LoginScreen screen) {
            this.screen = screen;
        }

        @Override
        public final void onDismissed(DialogInterface dialog) {
            screen.clickLocked = false;
            screen.enableViewRoot();
        }
    }
