/*
 * Button handler for a vacation-mode dialog: it forwards to the VacationModPresenter taken from
 * the view's controller and calls confirm.
 */
package premium;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;
import presenters.VacationModPresenter;

public final class ConfirmDialogListener implements MessageDialog.ButtonListener {

    public final VacationModView fragment;

    public ConfirmDialogListener(VacationModView fragment) {
        this.fragment = fragment;
    }

    /**
     * Neither buttonIndex nor arguments is read, so any button that reports here confirms.
     */
    @Override // org.pelrirel.android.v6.dialog.MessageDialog.ButtonListener
    public final void onDialogButton(MessageDialog dialog, Bundle arguments, int buttonIndex) {
        ((VacationModPresenter) VacationModView.getController(this.fragment)).confirm();
    }
}
