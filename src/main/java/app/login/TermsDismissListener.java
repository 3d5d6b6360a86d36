/*
 * Runs when the terms dialog closes. It detaches itself from the dialog and, if the terms-shown
 * flag was never set, clears the login preferences and asks the presenter to show the fragment
 * again. In every case it re-enables the fragment's view root and layout.
 */
package app.login;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.PreferenceHelper;

public final class TermsDismissListener implements MessageDialog.DismissListener {

    public final LoginSplashFragment owner;
    public final MessageDialog dialog;

    public TermsDismissListener(LoginSplashFragment owner, MessageDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onDismissed(DialogInterface dialogInterface) {
        // Removing itself from the dialog keeps a later dismissal from running this handler again.
        dialog.dismissListeners.remove(this);
        if (!PreferenceHelper.getBoolean("terms_dialog_showed", false)) {
            AbstractView.clearLoginPrefs();
            owner.getPresenter().onShow(owner, null);
        }
        owner.enableViewRoot();
        owner.enableLayout();
    }
}
