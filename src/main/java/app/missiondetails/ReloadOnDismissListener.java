/*
 * Dismiss listener for MissionDetailsFragment: it calls enableViewRoot on the owner and starts no
 * reload here.
 */
package app.missiondetails;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class ReloadOnDismissListener implements MessageDialog.DismissListener {
    public final MissionDetailsFragment owner;

    public ReloadOnDismissListener(MissionDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDismissed(DialogInterface dialog) {
        this.owner.enableViewRoot();
    }
}
