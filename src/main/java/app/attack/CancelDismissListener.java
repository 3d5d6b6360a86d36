/*
 * Calls enableViewRoot on the owning AttackGeneralGridView whenever the attached message dialog is
 * dismissed, whichever way it was closed.
 */
package app.attack;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class CancelDismissListener implements MessageDialog.DismissListener {

    public final AttackGeneralGridView owner;

    public CancelDismissListener(AttackGeneralGridView owner) {
        this.owner = owner;
    }

    @Override
    public void onDismissed(DialogInterface arg0) {
        owner.enableViewRoot();
    }
}
