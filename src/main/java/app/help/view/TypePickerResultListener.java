/*
 * Handles the confirm button of the ticket-type picker opened by AskQuestionFragment. The picked
 * value's index selects a form option, whose id becomes typeId. The index itself is kept in
 * typeIndex, so the next picker opens on it.
 */
package app.help.view;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.entity.help.AskPlayerQuestionsEntity;

public final class TypePickerResultListener implements BaseDialog.DialogButtonListener {
    public final AskQuestionFragment owner;

    public TypePickerResultListener(AskQuestionFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDialogButtonClick(BaseDialog dialog, Bundle args, int buttonId) {
        PickerDialogValue value = args.getParcelable("result");
        owner.typeEdit.setText(value.text);
        owner.typeId = ((AskPlayerQuestionsEntity) AskQuestionFragment.getModel(owner)).getFormOptions()[value.value].id;
        owner.typeIndex = value.value;
        dialog.dismiss();
    }
}
