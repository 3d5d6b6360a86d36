/*
 * Re-enables both the layout and the view root of the registration e-mail screen when a terms or
 * privacy dialog closes, undoing the lock that showTermsDialog takes before showing it.
 */
package app.login.register;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public final class EmailDialogDismissListener implements MessageDialog.DismissListener {
    public final RegistrationEmailView owner;

    /**
     * Constructor
     * @param view the registration email view that this listener pertains to
     */
    public EmailDialogDismissListener(RegistrationEmailView view) {
        this.owner = view;
    }

    @Override
    public void onDismissed(DialogInterface dialog) {
        AbstractView view = owner;
        view.enableLayout();
        view.enableViewRoot();
    }
}
