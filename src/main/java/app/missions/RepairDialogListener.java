/*
 * Button listener that dismisses its dialog and then asks the holding fragment to repair.
 */
package app.missions;

import android.os.Bundle;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;

/**
 * Repair dialog listener.
 */

public final class RepairDialogListener implements BaseDialog.DialogButtonListener {
    public final TutorialButtonListener fragment;

    public RepairDialogListener(TutorialButtonListener fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDialogButtonClick(BaseDialog dialog, Bundle extraInfo, int buttonId) {
        // Only the repair button id acts. Dismissing comes before the repair call.
        if (buttonId == R.id.repair_btn) {
            dialog.dismiss();
            fragment.repair();
        }
    }
}
