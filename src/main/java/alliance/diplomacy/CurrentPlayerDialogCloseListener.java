/*
 * Dismiss listener that CurrentDiplomacyFragment.onResult attaches to the alliance dialog it opens
 * for a ranking result; it acts on that fragment only.
 */
package alliance.diplomacy;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

/**
 * Re-enables the view once the alliance dialog is dismissed.
 */
public final class CurrentPlayerDialogCloseListener implements MessageDialog.DismissListener {

    public final CurrentDiplomacyFragment fragment;

    public CurrentPlayerDialogCloseListener(CurrentDiplomacyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        fragment.enableViewRoot();
    }

}
