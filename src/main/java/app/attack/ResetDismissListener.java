/*
 * When the attached dialog is dismissed, re-enables the owning AttackView's layout and then its
 * root view.
 */
package app.attack;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class ResetDismissListener implements MessageDialog.DismissListener {

    public final AttackView owner;

    public ResetDismissListener(AttackView owner) {
        this.owner = owner;
    }

    @Override
    public void onDismissed(DialogInterface arg0) {
        owner.enableLayout();
        owner.enableViewRoot();
    }
}
