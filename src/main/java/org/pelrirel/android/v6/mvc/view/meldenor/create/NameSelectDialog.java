/*
 * Lets the user pick one name from a list of personality components and reports the chosen
 * position. newInstance sets the dialog's options through argument keys, then copies the names and
 * stores them in the arguments. onContentCreated loads them into a non-wrapping number picker, and
 * getResultArgs returns the selected index under "selected_item".
 */
package org.pelrirel.android.v6.mvc.view.meldenor.create;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.PickerView;
import org.pelrirel.android.v6.custom.widget.NumberPicker;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.meldenor.creategreatepeople.AlveVioEntity;

public class NameSelectDialog extends ConfigurableDialog {

	private PickerView picker;

	private String[] names;

	public static NameSelectDialog newInstance(
			AlveVioEntity.PersonalityComponent[] items, String title) {
		Bundle args = new Bundle();
		args.putInt("positive_bnt_txt_id", R.string.temple_selected);
		args.putBoolean("positive_bnt", true);
		args.putString("title_txt", title);
		args.putInt("layout_r_id_scrollable", R.layout.select_name_great_man);
		NameSelectDialog dialog = DialogFactory.createDialog(
				NameSelectDialog.class, args, null);
		dialog.setNames(items);
		// Saving the names lets onContentCreated recover them when the field is null; setNames
		// must run first or a null array would be stored.
		dialog.getArguments().putStringArray("name_select_names", dialog.names);
		return dialog;
	}

	/**
	 * Names are copied in order, so picker index i matches items[i]; a null list gives an empty
	 * array.
	 */
	private void setNames(AlveVioEntity.PersonalityComponent[] list) {
		if (list != null) {
			names = new String[list.length];
			int i = 0;
			for (AlveVioEntity.PersonalityComponent item : list) {
				names[i++] = item.name;
			}
		} else {
			names = new String[] {};
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.pelrirel.android.v6.dialog.ConfigurableDialog#onContentCreated
	 * (android.view.View)
	 */
	@Override
	public final void onContentCreated(View content) {
		super.onContentCreated(content);

		picker = (PickerView) content.findViewById(R.id.picker_names);
		NumberPicker namesPiker = (NumberPicker) picker
				.findViewById(R.id.picker);
		// Falls back to the arguments only when this instance never ran setNames.
		if (names == null && getArguments() != null) {
			names = getArguments().getStringArray("name_select_names");
		}
		namesPiker.setDisplayedValues(names);
		namesPiker.setMinValue(0);
		// One position per name: with three names the picker runs from 0 to 2.
		namesPiker.setMaxValue(names.length - 1);
		namesPiker.setValue(0);
		namesPiker.setWrapSelectorWheel(false);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.pelrirel.android.v6.dialog.ConfigurableDialog#getResultArgs
	 * ()
	 */
	@Override
	public final Bundle getResultArgs() {
		Bundle args = new Bundle();
		// Needs onContentCreated to have set picker first.
		int index = picker.getSelectedValueIndex();
		args.putInt("selected_item", index);
		return args;
	}
}
