/*
 * Applies a choice from the vote-by picker to the poll creation fragment. Value 0 keeps vote-by at
 * 0 and any other value becomes 1, and the picked option's label is shown in the vote-by field.
 */
package alliance.polls.ui;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.PickerDialogValue;

public final class VoteByPickerListener implements BaseDialog.DialogButtonListener {
    public final CreatePollFragment fragment;

    public VoteByPickerListener(CreatePollFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDialogButtonClick(BaseDialog dialog, Bundle args, int buttonId) {
        PickerDialogValue pickerValue = (PickerDialogValue) args.getParcelable("result");
        int newVote = pickerValue.value == 0 ? 0 : 1;

        fragment.voteBy = newVote;
        fragment.voteByEdit.setText(pickerValue.text);
    }
}
