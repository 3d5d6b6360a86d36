/*
 * Re-enables the owning view's layout whenever a message dialog is dismissed, whichever dialog it
 * was.
 */
package app.login;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class RealmDialogListener implements MessageDialog.DismissListener{

    public final ZalbeTecView owner;

    public RealmDialogListener(ZalbeTecView owner){this.owner = owner;}

    @Override
    public final void onDismissed(DialogInterface dialog) {
        owner.enableLayout();
    }
}
