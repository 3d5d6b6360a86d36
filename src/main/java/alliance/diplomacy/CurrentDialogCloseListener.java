/*
 * Re-enables the current-relations fragment's view root when the relation picker opened by
 * StandingPickClickListener is dismissed.
 */
package alliance.diplomacy;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class CurrentDialogCloseListener implements MessageDialog.DismissListener {

    public final CurrentDiplomacyFragment fragment;

    public CurrentDialogCloseListener(CurrentDiplomacyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        fragment.enableViewRoot();
    }
}
