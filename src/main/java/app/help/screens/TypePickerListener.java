/*
 * Applies the choice from the ask-questions type picker. It shows the picked text in the type
 * field and looks up the form option at the picked value to store its id. It then keeps that value
 * as the selected index and dismisses the dialog.
 */
package app.help.screens;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.entity.help.AskPlayerQuestionsEntity;

public final class TypePickerListener implements MessageDialog.ButtonListener {
    public final AskQuestionsFragment fragment;

    public TypePickerListener(AskQuestionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle bundle, int buttonId) {
        PickerDialogValue pickerDialogValue = (PickerDialogValue) bundle.getParcelable("result");
        AskQuestionsFragment fragment = this.fragment;
        fragment.typeField.setText(pickerDialogValue.text);
        // The value is the option's array index set in showTypePicker. For example, picking the
        // third option gives 2 and stores getFormOptions()[2].id.
        int typeIndex = pickerDialogValue.value;
        fragment.selectedTypeId = ((AskPlayerQuestionsEntity) AskQuestionsFragment.getModel(fragment)).getFormOptions()[typeIndex].id;
        fragment.selectedTypeIndex = typeIndex;
        dialog.dismiss();
    }
}
