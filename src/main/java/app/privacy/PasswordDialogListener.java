/*
 * On the password-confirm button, takes the password from the dialog result, locks the privacy
 * screen and asks the privacy controller to erase the data with that password.
 */
package app.privacy;

import android.os.Bundle;

import app.gdpr.PrivacyController;
import org.pelrirel.android.v6.dialog.MessageDialog;

public final class PasswordDialogListener implements MessageDialog.ButtonListener {

    public final PrivacyFragment fragment;

    public PasswordDialogListener(PrivacyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle result, int buttonId) {
        // 112: the dialog's negative button, labelled as the password confirmation
        if (buttonId == 112 && result != null) {
            // PasswordDialog omits the key for a blank field, so the "" default and the check
            // below make such a tap do nothing here.
            String password = result.getString("result_password", "");
            if (password != null && !password.equals("")) {
                fragment.disableLayout();
                fragment.disableLayout();
                ((PrivacyController) PrivacyFragment.getControllerForPassword(fragment)).eraseData(password);
            }
        }
    }
}
