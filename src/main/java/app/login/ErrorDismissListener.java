package app.login;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

/**
 * After an error dialog on the login screen closes, the screen takes input again and a new
 * sign-in may start.
 */
public final class ErrorDismissListener implements MessageDialog.DismissListener {

    public final LoginSplashFragment owner;

    public ErrorDismissListener(LoginSplashFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDismissed(DialogInterface dialogInterface) {
        owner.enableViewRoot();
        owner.enableLayout();
        owner.loginInProgress = false;
    }
}
