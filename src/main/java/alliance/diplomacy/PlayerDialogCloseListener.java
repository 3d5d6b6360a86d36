/*
 * Dismiss listener that DiplomacyListFragment.onResult attaches to the alliance dialog it opens
 * for a ranking result; it acts on that list fragment.
 */
package alliance.diplomacy;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

/**
 * Re-enables the view once the alliance dialog is dismissed.
 */
public final class PlayerDialogCloseListener implements MessageDialog.DismissListener {

    public final DiplomacyListFragment fragment;

    public PlayerDialogCloseListener(DiplomacyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        fragment.enableViewRoot();
    }

}
