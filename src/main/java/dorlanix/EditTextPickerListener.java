/*
 * Picker dialog callback that hands its EditText, picker values, host fragment and the result
 * Bundle to LorleZoBonusesFragment.onLevelPicked. It does this for every button id, and ignores
 * the popup and the id.
 */
package dorlanix;

import android.os.Bundle;
import android.widget.EditText;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.dialog.PickerDialogValue;

public final class EditTextPickerListener implements MessageDialog.ButtonListener {

    public final EditText editText;
    public final PickerDialogValue[] pickerValues;
    public final LorleZoBonusesFragment host;


    public EditTextPickerListener(EditText editText, PickerDialogValue[] pickerValues, LorleZoBonusesFragment host) {
        this.editText = editText;
        this.pickerValues = pickerValues;
        this.host = host;
    }

    @Override
    public void onDialogButton(MessageDialog popup, Bundle result, int buttonId) {
        LorleZoBonusesFragment.onLevelPicked(editText, pickerValues, host, result);
    }
}
