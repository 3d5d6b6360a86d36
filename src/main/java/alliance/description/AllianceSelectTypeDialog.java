/*
 * Shows a picker of string items inside a message dialog, opens it at a given index, and returns
 * the index chosen when the dialog closes through its extras bundle.
 */
package alliance.description;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.PickerView;
import org.pelrirel.android.v6.dialog.MessageDialog;

public class AllianceSelectTypeDialog extends MessageDialog {

	public String[] items;
	public int selectedIndex;
	public PickerView pickerView;

	@Override
	public final void initViews(View layout) {
		pickerView = (PickerView) layout.findViewById(R.id.picker_view);
		// A dialog recreated by the system restores them from its arguments.
		if (items == null && getArguments() != null) {
			items = getArguments().getStringArray("items");
			selectedIndex = getArguments().getInt("selected_index");
		}
		pickerView.setItems(items);
		pickerView.setSelectedValue(selectedIndex);
	}

	@Override
	public final Bundle getExtras() {
		// The index is stored under "selected_index", the same key the acceptance listener in
		// DalnoToFragment reads from its params.
		Bundle pickerViewStatesBundle = new Bundle();
		pickerViewStatesBundle.putInt("selected_index", pickerView.getSelectedValueIndex());
		return pickerViewStatesBundle;
	}
}
