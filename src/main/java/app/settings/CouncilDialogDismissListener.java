/*
 * Dismiss listener attached to the council hours picker; when that dialog is dismissed it calls
 * enableViewRoot on the council view.
 */
package app.settings;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class CouncilDialogDismissListener implements MessageDialog.DismissListener {
    public final CouncilOfPrincipalsView owner;

    public CouncilDialogDismissListener(CouncilOfPrincipalsView owner) {
        this.owner = owner;
    }

    @Override
    public void onDismissed(DialogInterface dialog) {
        owner.enableViewRoot();
    }
}
