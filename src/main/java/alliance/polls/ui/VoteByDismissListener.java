/*
 * Calls enableViewRoot on the poll creation fragment once the vote-by picker dialog is dismissed.
 */
package alliance.polls.ui;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class VoteByDismissListener implements BaseDialog.DialogDismissListener {
    public final CreatePollFragment fragment;

    public VoteByDismissListener(CreatePollFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        fragment.enableViewRoot();
    }
}
