/*
 * Relays the closing of the not-enough-diamonds dialog on the taldarel tab to that fragment's
 * onDialogDismissed.
 */
package taldarel;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class DiamondsDismissListener implements BaseDialog.DialogDismissListener {

    public final TaldarelFragment fragment;

    public DiamondsDismissListener(TaldarelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        fragment.onDialogDismissed();
    }
}
