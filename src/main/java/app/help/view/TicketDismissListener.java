/*
 * Dismiss callback attached to the answer-rating dialog opened from ViewTicketFragment.onClick;
 * closing it calls enableViewRoot on the fragment.
 */
package app.help.view;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class TicketDismissListener implements BaseDialog.DialogDismissListener {
    public final ViewTicketFragment owner;

    public TicketDismissListener(ViewTicketFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismissed(DialogInterface dlg) {
        owner.enableViewRoot();
    }
}
