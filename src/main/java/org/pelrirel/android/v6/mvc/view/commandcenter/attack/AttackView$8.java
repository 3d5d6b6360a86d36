/*
 * Picker button handler that applies a formation choice. The picked value is an index into the
 * view's formations array. For example, a value of 2 sets selectedFormationIndex to 2 and
 * selectedFormationId to formations[2].id, and shows formations[2].name in formationNameText. The
 * button id is not read.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.attack;

import android.os.Bundle;
import android.widget.TextView;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.PickerDialogValue;

final class AttackView$8 implements ConfigurableDialog.ButtonClickListener {
    final AttackView attackView$this;

    AttackView$8(AttackView attackView) {
        attackView$this = attackView;
    }

    @Override
    public final void onButtonClick(ConfigurableDialog configurableDialog, Bundle bundle, int i) {
        PickerDialogValue pickerDialogValue = (PickerDialogValue) bundle.getParcelable("result");
        attackView$this.selectedFormationIndex = pickerDialogValue.value;
        attackView$this.selectedFormationId = attackView$this.formations[attackView$this.selectedFormationIndex].id;
        TextView textView = attackView$this.formationNameText;
        String str = attackView$this.formations[attackView$this.selectedFormationIndex].name;
        textView.setText(str);
    }
}
