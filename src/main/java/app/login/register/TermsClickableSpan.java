/*
 * Handles a tap on the terms-of-use link of the register fragment. It plays the click sound and
 * then acts on the fragment's e-mail entity. With no entity yet, it asks the controller to load
 * the legal text. Otherwise it shows the terms already held in that entity in a message dialog.
 */
package app.login.register;

import android.text.style.ClickableSpan;
import android.view.View;

import app.login.callbacks.LoginRegistrationController;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationEmailEntity;

public final class TermsClickableSpan extends ClickableSpan {
    public final FacebookRegisterFragment fragment;

    public TermsClickableSpan(FacebookRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View widget) {
        final FacebookRegisterFragment screen = fragment;
        screen.playSoundFx();
        LoginRegistrationEmailEntity emailEntity = screen.emailEntity;
        // A null entity means the legal texts have not been received, so the controller loads them
        // under the "value_terms_of_use" key instead of a dialog being shown.
        if (emailEntity == null) {
            ((LoginRegistrationController) FacebookRegisterFragment.getControllerForDialog(screen)).loadLegalText("value_terms_of_use");
        } else {
            String header = screen.getStringRes(R.string.login_terms_of_use);
            String info = emailEntity.getTermsOfUse();
            // The fragment's layout is disabled before the dialog opens, and the dismiss listener
            // attached below is handed the same fragment.
            screen.disableLayout();
            MessageDialog dialog = DialogFactory.createMessageDialog(DialogScreen.DialogType.NONE, header, info, null);
            dialog.addDismissListener(new TermsDialogDismissListener(screen));
            dialog.show(screen.getFragmentManager(), "TERMS");
        }
    }
}
