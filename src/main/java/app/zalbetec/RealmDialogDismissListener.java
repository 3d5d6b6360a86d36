/*
 * Runs the same dismiss steps as RealmDialogCloseListener, except that needsRefresh is set to true
 * just before refreshViewContent, so the flag is already set when that refresh runs.
 */
package app.zalbetec;

import app.login.LoginSplashFragment;
import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public final class RealmDialogDismissListener implements BaseDialog.DialogDismissListener {

    public final LoginSplashFragment screen;

    public RealmDialogDismissListener(LoginSplashFragment screen) {
        this.screen = screen;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        screen.onTabStarted();
        screen.enableLayout();
        screen.dialogOpen = false;
        AbstractView.clearLoginPrefs();
        screen.needsRefresh = true;
        screen.refreshViewContent();
    }
}
