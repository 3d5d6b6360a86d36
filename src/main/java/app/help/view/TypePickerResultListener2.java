/*
 * Applies a type picker choice to AskPlayerView. It shows the chosen label in the type field and
 * maps the chosen value back to the form option at that index to set typeId. It also stores the
 * index for preselection next time, then dismisses the dialog. For example, picking the second
 * entry gives value 1, so typeId becomes getFormOptions()[1].id and typeIndex becomes 1.
 */
package app.help.view;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.entity.help.AskPlayerQuestionsEntity;
import org.pelrirel.android.v6.mvc.entity.help.FormOptionEntity;

public final class TypePickerResultListener2 implements BaseDialog.DialogButtonListener {
    public final AskPlayerView owner;

    public TypePickerResultListener2(AskPlayerView askPlayerView) {
        this.owner = askPlayerView;
    }

    @Override
    public final void onDialogButtonClick(BaseDialog dialog, Bundle resultBundle, int requestWindow) {
        PickerDialogValue selected = (PickerDialogValue) resultBundle.getParcelable("result");
        owner.typeField.setText(selected.text);
        FormOptionEntity[] types = ((AskPlayerQuestionsEntity) AskPlayerView.modelOf(owner)).getFormOptions();
        int value = selected.value;
        owner.typeId = types[value].id;
        owner.typeIndex = value;
        dialog.dismiss();
    }
}
