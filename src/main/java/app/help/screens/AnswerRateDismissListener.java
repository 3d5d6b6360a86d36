/*
 * Calls the ticket view's enableViewRoot when the rate-answer dialog closes. TicketViewFragment
 * attaches this listener to that dialog in its answer-button handler.
 */
package app.help.screens;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class AnswerRateDismissListener implements MessageDialog.DismissListener {
    public final TicketViewFragment owner;

    public AnswerRateDismissListener(TicketViewFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        owner.enableViewRoot();
    }
}
