/*
 * Restores the splash fragment when a message dialog closes, then forces a fresh login state and
 * refresh.
 */
package app.login;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.view.AbstractView;

/**
 * Restores the login screen after the dialog is dismissed and reloads its data.
 */
public final class DialogConfirmListener implements MessageDialog.DismissListener {

    public final LoginSplashFragment fragment;

    public DialogConfirmListener(LoginSplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismissed(DialogInterface dialogInterface) {
        fragment.enableViewRoot();
        fragment.enableLayout();
        fragment.loginInProgress = false;
        AbstractView.clearLoginPrefs();
        // Set before onRefreshUi, so the refresh that follows already sees a pending automatic
        // login with cleared preferences.
        fragment.pendingAutoLogin = true;
        fragment.onRefreshUi();
    }
}
