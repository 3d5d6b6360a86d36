/*
 * Turns the picker dialog's chosen entry into a level selection on the fragment.
 */
package app.cydario.calc;

import android.os.Bundle;

import app.model.stats.Identifiable;

import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.PickerDialogValue;

public final class PickerResultListener implements BaseDialog.DialogButtonListener {
    public final TechCalcFragment fragment;

    public PickerResultListener(TechCalcFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDialogButtonClick(BaseDialog baseDialog, Bundle bundle, int i) {
        // The picked value is the index ButtonClickListener gave the entry, which equals its
        // position in fragment.levels, so it is used to look up that list directly. A missing
        // result leaves the selection unchanged.
        PickerDialogValue pickerDialogValue = bundle.getParcelable("result");
        if (pickerDialogValue != null) {
            fragment.selectLevel((Identifiable) fragment.levels.get(pickerDialogValue.value));
        }
    }
}
