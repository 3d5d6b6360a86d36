/*
 * Dismiss listener for personal missions: closing the dialog just re-enables the owning tab's view
 * root through enableViewRoot.
 */
package app.missiondetails;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class PersonalMissionsDismissListener implements MessageDialog.DismissListener {
    public final MissionsTabFragment owner;

    public PersonalMissionsDismissListener(MissionsTabFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDismissed(DialogInterface dialog) {
        this.owner.enableViewRoot();
    }
}
