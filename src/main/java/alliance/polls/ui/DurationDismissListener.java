/*
 * Waits for the duration picker dialog to be dismissed, then calls enableViewRoot on the poll
 * creation fragment it was given.
 */
package alliance.polls.ui;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class DurationDismissListener implements BaseDialog.DialogDismissListener {
    public final CreatePollFragment fragment;

    public DurationDismissListener(CreatePollFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        fragment.enableViewRoot();
    }
}
