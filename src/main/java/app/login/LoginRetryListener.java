/*
 * Button callback for a MessageDialog. LoginScreen attaches it to the terms-of-use dialog, where
 * button id 113 starts a login with auth type 1 and every other id is ignored.
 */
package app.login;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class LoginRetryListener implements MessageDialog.ButtonListener {
        public final LoginScreen screen;

        public LoginRetryListener(LoginScreen screen) {
            this.screen = screen;
        }

        @Override
        public final void onDialogButton(MessageDialog dialog, Bundle extras, int buttonId) {
            switch (buttonId) {
            case 113: {
                screen.loginWithAuthType(1);
                break;
            }
            }
        }
    }
