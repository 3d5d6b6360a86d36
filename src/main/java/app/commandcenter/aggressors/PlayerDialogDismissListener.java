/*
 * Re-enables the aggressors fragment's root view when the player dialog it is attached to is
 * dismissed.
 */
package app.commandcenter.aggressors;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class PlayerDialogDismissListener implements MessageDialog.DismissListener {
    public final AggressorsFragment fragment;

    public PlayerDialogDismissListener(AggressorsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismissed(DialogInterface dialogInterface) {
        fragment.enableViewRoot();
    }
}
