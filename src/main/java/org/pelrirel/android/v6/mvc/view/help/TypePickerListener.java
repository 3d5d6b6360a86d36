/*
 * Handles the type picker dialog's button. It reads the chosen PickerDialogValue under the
 * "result" key, puts its text in the owner's type field, stores the matching form option's id and
 * index on the owner, and closes the dialog.
 */
package org.pelrirel.android.v6.mvc.view.help;

import android.os.Bundle;
import android.os.Parcelable;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.PickerDialogValue;

final class TypePickerListener implements ConfigurableDialog.ButtonClickListener {
	final AskQuestionView owner;

	TypePickerListener(AskQuestionView owner) {
		this.owner = owner;
	}

	@Override
	public final void onButtonClick(ConfigurableDialog dialog, Bundle b, int which) {
		Parcelable result = b.getParcelable("result");
		PickerDialogValue value = (PickerDialogValue) result;
		owner.typeField.setText(value.text);
		int pos = value.value;
		// value.value is used as an index into the model's form options, so it must lie within
		// that array.
		owner.formId = owner.model.getFormOptions()[pos].id;
		owner.selectedTypeIndex = pos;
		dialog.dismiss();
	}
}
