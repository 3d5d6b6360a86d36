/*
 * Dismiss callback for a missions tab: when a dialog closes, it calls enableViewRoot on the owning
 * tab fragment and does nothing else.
 */
package app.missiondetails;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class AllyMissionsDismissListener implements MessageDialog.DismissListener {
    public final MissionsTabFragment owner;

    public AllyMissionsDismissListener(MissionsTabFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDismissed(DialogInterface dialog) {
        this.owner.enableViewRoot();
    }
}
