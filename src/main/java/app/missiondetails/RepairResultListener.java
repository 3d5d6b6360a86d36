/*
 * Button callback for MissionDetailsFragment: on repair_btn it dismisses the dialog first and then
 * opens the owner's use-item dialog; other buttons are ignored.
 */
package app.missiondetails;

import android.os.Bundle;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MessageDialog;

public final class RepairResultListener implements MessageDialog.ButtonListener {
    public final MissionDetailsFragment owner;

    public RepairResultListener(MissionDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDialogButton(MessageDialog dialog, Bundle params, int buttonId) {
        if (buttonId == R.id.repair_btn) {
            dialog.dismiss();
            this.owner.showUseItemDialog();
        }
    }
}
