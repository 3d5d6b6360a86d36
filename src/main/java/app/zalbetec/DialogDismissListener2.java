/*
 * Clears the owning fragment's dialogShowing flag whenever the BaseDialog this listener is
 * registered on reports that it was dismissed.
 */
package app.zalbetec;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class DialogDismissListener2 implements BaseDialog.DialogDismissListener {
    public final DialogOwnerFragment owner;

    public DialogDismissListener2(DialogOwnerFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismissed(DialogInterface dialogInterface) {
        owner.dialogShowing = false;
    }
}
