package app.login;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

/**
 * Re-enables the fragment's layout when the alliance ranking dialog closes.
 */
public final class PlayerDialogCallback implements MessageDialog.DismissListener {
    public final ZalbeTecFragment owner;

    public PlayerDialogCallback(ZalbeTecFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        owner.enableLayout();
    }
}
