/*
 * Re-enables the register fragment's layout and view root when a terms or privacy dialog opened by
 * its clickable spans is dismissed.
 */
package app.login.register;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class TermsDialogDismissListener implements MessageDialog.DismissListener {
    public final FacebookRegisterFragment fragment;

    public TermsDialogDismissListener(FacebookRegisterFragment registerView) {
        this.fragment = registerView;
    }

    @Override
    public void onDismissed(DialogInterface dialog) {
        fragment.enableLayout();
        fragment.enableViewRoot();
    }
}
