/*
 * Applies a choice from the duration picker. The picked value is an index into
 * CreatePollFragment.hourOptions, so index 1 sets the fragment's duration to 24, and the picker's
 * label is copied into the duration field.
 */
package alliance.polls.ui;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.PickerDialogValue;

public final class DurationPickerListener implements BaseDialog.DialogButtonListener {
    public final CreatePollFragment fragment;

    public DurationPickerListener(CreatePollFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDialogButtonClick(BaseDialog dialog, Bundle args, int buttonId) {
        PickerDialogValue pickerValue = (PickerDialogValue) args.getParcelable("result");
        int newValue = CreatePollFragment.hourOptions[pickerValue.value];

        fragment.duration = newValue;
        fragment.durationEdit.setText(pickerValue.text);
    }
}
