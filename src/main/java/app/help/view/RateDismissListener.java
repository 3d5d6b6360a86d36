/*
 * Dismiss callback attached to the player dialog shown from ViewTicketFragment.onResult; closing
 * that dialog calls enableViewRoot on the fragment.
 */
package app.help.view;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class RateDismissListener implements BaseDialog.DialogDismissListener {
    public final ViewTicketFragment owner;

    public RateDismissListener(ViewTicketFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismissed(DialogInterface dlg) {
        owner.enableViewRoot();
    }
}
