/*
 * Returns the given RalsaLioView to its dispatcher when the dialog it listens on reports a
 * dismissal.
 */
package app.depot;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class DialogDismissListener implements MessageDialog.DismissListener {
    public final RalsaLioView dialog;

    public DialogDismissListener(RalsaLioView dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismissed(DialogInterface dialogInterface) {
        dialog.returnToDispatcher();
    }
}
