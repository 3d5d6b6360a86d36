/*
 * Listens for a message dialog being dismissed and, on each dismissal, calls enableViewRoot on the
 * LevelUpFragment it was built with.
 */
package app.meldenor.ui;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class LevelUpDialogDismissListener implements MessageDialog.DismissListener {

    public final LevelUpFragment owner;

    public LevelUpDialogDismissListener(LevelUpFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        owner.enableViewRoot();
    }
}
