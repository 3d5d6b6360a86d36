/*
 * Dismiss callback for a dialog on the login splash screen that calls onTabStarted, re-enables the
 * layout, clears dialogOpen and the stored login preferences, then refreshes the screen's content,
 * in that order.
 */
package app.zalbetec;

import app.login.LoginSplashFragment;
import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public final class RealmDialogCloseListener implements BaseDialog.DialogDismissListener {

    public final LoginSplashFragment screen;

    public RealmDialogCloseListener(LoginSplashFragment screen) {
        this.screen = screen;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        screen.onTabStarted();
        screen.enableLayout();
        screen.dialogOpen = false;
        AbstractView.clearLoginPrefs();
        screen.refreshViewContent();
    }
}
