/*
 * Resets the holding fragment's state whenever the dialog it is attached to is dismissed, whatever
 * the reason.
 */
package app.missions;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

/**
 * Dialog dismiss listener of this fragment.
 */

public final class DialogDismissListener implements BaseDialog.DialogDismissListener {
    public final TutorialButtonListener fragment;

    public DialogDismissListener(TutorialButtonListener fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        fragment.resetState();
    }
}
