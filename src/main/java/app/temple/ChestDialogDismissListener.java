/*
 * Re-enables the owning tab's layout and then its view root when a chest dialog is dismissed.
 */
package app.temple;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class ChestDialogDismissListener implements MessageDialog.DismissListener {
    public final TempleChestTab owner;

    public ChestDialogDismissListener(final TempleChestTab owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        owner.enableLayout();
        owner.enableViewRoot();
    }
}
