/*
 * Dismiss listener that calls enableViewRoot on the given history fragment when the dialog it is
 * added to closes; TaldarelHistoryFragment.onResult attaches it to the player dialog.
 */
package velnovik;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class HistoryPlayerDialogDismissListener implements MessageDialog.DismissListener {
    public final TaldarelHistoryFragment fragment;

    public HistoryPlayerDialogDismissListener(TaldarelHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        fragment.enableViewRoot();
    }
}
