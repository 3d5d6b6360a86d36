package org.pelrirel.android.v6.dialog;

import android.os.Bundle;
import android.view.View;

import java.util.SortedMap;
import java.util.TreeMap;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.widget.NumberPicker;

/**
 * Dialog that shows a number picker with custom integer mapping for value
 * representation.
 */
public class PickerDialog extends ConfigurableDialog {

	private NumberPicker picker;
	private SortedMap<Integer, String> displayedValues;

	@Override
	public final Bundle getResultArgs() {
		Bundle result = new Bundle();

		// The picker returns an index from 0 to size-1 in ascending key order, so the key at that
		// index is looked up.
		int position = picker.getValue();
		Integer key = (Integer) displayedValues.keySet().toArray()[position];
		String value = displayedValues.get(key);
		PickerDialogValue resultValue = new PickerDialogValue(value, key);
		result.putParcelable("result", resultValue);

		return result;
	}

	@Override
	public final void onContentCreated(View contentView) {
		picker = (NumberPicker) contentView.findViewById(R.id.picker);

		Bundle args = getArguments();
		// Arguments must be set and must hold "values", or this fails.
		PickerDialogValue[] valuesArray = (PickerDialogValue[]) args.getParcelableArray("values");
		if (valuesArray == null) {
			throw new RuntimeException("Values for picker dialog are not provided");
		}

		// The TreeMap orders labels by position. A repeated position keeps the last value.
		displayedValues = new TreeMap<>();
		for (PickerDialogValue dialogValue : valuesArray) {
			displayedValues.put(dialogValue.value, dialogValue.text);
		}

		picker.setDisplayedValues(displayedValues.values().toArray(new String[0]));
		picker.setMinValue(0);
		picker.setMaxValue(displayedValues.size() - 1);
		picker.setWrapSelectorWheel(false);

		// A missing selectedPosition defaults to 0.
		int selectedPosition = args.getInt("selectedPosition");
		picker.setValue(selectedPosition);
	}
}
