package taldarel;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

/**
 * Passes the player dialog's dismissal on the taldarel tab back to onDialogDismissed.
 */
public final class ConfirmDismissListener implements BaseDialog.DialogDismissListener {

    public final TaldarelFragment fragment;

    public ConfirmDismissListener(TaldarelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        fragment.onDialogDismissed();
    }
}
