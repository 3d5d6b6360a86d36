package app.help.screens;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.MessageDialog;

/**
 * Re-enables the ticket view's root when the player dialog or the answer dialog closes.
 */
public final class AnswerDialogDismissListener implements MessageDialog.DismissListener, BaseDialog.DialogDismissListener {
    public final TicketViewFragment owner;

    public AnswerDialogDismissListener(TicketViewFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        owner.enableViewRoot();
    }
}
