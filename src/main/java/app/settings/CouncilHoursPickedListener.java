/*
 * Writes the hour picked in the council picker into the hours field.
 */
package app.settings;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.dialog.PickerDialogValue;

public final class CouncilHoursPickedListener implements MessageDialog.ButtonListener {
    public final CouncilOfPrincipalsView owner;

    public CouncilHoursPickedListener(CouncilOfPrincipalsView owner) {
        this.owner = owner;
    }

    @Override
    public void onDialogButton(MessageDialog dialog, Bundle bundle, int buttonId) {
        PickerDialogValue pickerDialogValue = (PickerDialogValue) bundle.getParcelable("result");
        // Picker values are zero-based indexes while the field shows hours from 1, so index 0
        // gives "1" and index 22 gives "23".
        owner.hoursInput.setText(String.valueOf(pickerDialogValue.value + 1));
    }
}
