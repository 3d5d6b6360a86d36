/*
 * When the message dialog is dismissed, re-enables the fragment's view root and layout, clears its
 * login-in-progress flag and the stored login preferences, and then redraws the fragment's UI.
 */
package app.login;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public final class RealmDialogDismissListener implements MessageDialog.DismissListener {
    public final LoginSplashFragment owner;

    public RealmDialogDismissListener(LoginSplashFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        owner.enableViewRoot();
        owner.enableLayout();
        owner.loginInProgress = false;
        AbstractView.clearLoginPrefs();
        owner.onRefreshUi();
    }
}
