/*
 * Shows a picker dialog that lists the given labels with one of them preselected, and returns the
 * index the user picks. newInstance puts the title, layout, done button and data into the
 * arguments bundle. onContentCreated fills the picker from the fields, or from the arguments when
 * the fields are empty. getResultArgs reads the picker's current position under "selected_index".
 */
package org.pelrirel.android.v6.mvcfork.dalnoto;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.PickerView;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;

public class AllianceTypeDialog extends ConfigurableDialog {

    private PickerView picker;
	private String[] items;
	private int selectedIndex;

	public static AllianceTypeDialog newInstance(int index, String[] items) {
		Bundle args = new Bundle();
		args.putInt("positive_bnt_txt_id", R.string.done);
        args.putBoolean("positive_bnt", true);
		args.putInt("title_txt_id", R.string.spy_report_type);
		args.putInt("layout_r_id", R.layout.alliance_select_type_dialog);
		args.putInt("selected_index", index);
		args.putStringArray("items", items);
		AllianceTypeDialog dialog = DialogFactory.createDialog(
                AllianceTypeDialog.class, args, null);
		// The picker reads these fields in onContentCreated; the args bundle also keeps them so a
		// recreated dialog can restore them.
		dialog.selectedIndex = index;
		dialog.items = items;
		return dialog;
	}

	@Override
	public final void onContentCreated(View contentView) {
		super.onContentCreated(contentView);
		picker = (PickerView) contentView.findViewById(R.id.picker_view);
		// After the dialog is recreated, the fields set by newInstance are empty, so the values
		// come back from the arguments. When items is already set, the fields win and the
		// arguments are not read.
		if (items == null && getArguments() != null) {
			items = getArguments().getStringArray("items");
			selectedIndex = getArguments().getInt("selected_index");
		}
		picker.setItems(items);
		picker.setSelectedValue(selectedIndex);
	}

	@Override
	public final Bundle getResultArgs() {
		Bundle bundle = new Bundle();
		// This is the key that DalnoToView reads in its button listener. The picker is only
		// assigned in onContentCreated, so this depends on the content having been created first.
		bundle.putInt("selected_index", picker.getSelectedValueIndex());
		return bundle;
	}
}
