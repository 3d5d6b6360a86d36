/*
 * Relays the closing of the player dialog on the history tab to that fragment's onDialogDismissed,
 * whichever way the dialog closed.
 */
package taldarel;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class HistoryDismissListener implements BaseDialog.DialogDismissListener {

    public final TaldarelHistoryFragment fragment;

    public HistoryDismissListener(TaldarelHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        fragment.onDialogDismissed();
    }
}
