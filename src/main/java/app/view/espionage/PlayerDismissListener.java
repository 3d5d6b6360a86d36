/*
 * Dismiss listener for the player dialog. When the dialog closes, it calls resetState on the
 * MassPlayerEspionageFragment it was created with.
 */
package app.view.espionage;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class PlayerDismissListener implements BaseDialog.DialogDismissListener {

    public final MassPlayerEspionageFragment view;

    public PlayerDismissListener(MassPlayerEspionageFragment view){
        this.view = view;

    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        view.resetState();
    }
}
