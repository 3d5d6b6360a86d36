/*
 * Applies a formation picked in the dialog from AttackTemplateFragment: it stores the picked index
 * and shows the picked name in the formation field.
 */
package app.melrania;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.dialog.PickerDialogValue;

public final class FormationPickCallback implements MessageDialog.ButtonListener {
    public final AttackTemplateFragment fragment;

    public FormationPickCallback(AttackTemplateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle bundle, int buttonId) {
        // The result is read whatever the button id. Its value is the formation index set when the
        // picker was built, and the displayed text comes from the same entry.
        PickerDialogValue pickedItem = bundle.getParcelable("result");
        int formationIndex = pickedItem.value;
        fragment.selectedFormationIndex = formationIndex;
        String text = pickedItem.text;
        fragment.formationEditText.setText(text);
    }
}
