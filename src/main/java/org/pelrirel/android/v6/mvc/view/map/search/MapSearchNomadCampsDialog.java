/*
 * Shows a dialog with two wheel pickers, one labeled level and one labeled distance, that start on
 * preset entries. prepareLayout sets the labels and fills both pickers from string resources. The
 * option arrays are kept as fields so getResultBundle can turn a picker index back into its
 * displayed text. On a positive or negative button click, onClick packs both selections into a
 * Bundle, hands it to listener together with the button constant, and dismisses the dialog.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.PickerView;
import org.pelrirel.android.v6.custom.widget.NumberPicker;
import org.pelrirel.android.v6.dialog.PickerDialogValue;

public class MapSearchNomadCampsDialog extends MapSearchDialog {

	/**
	 * Index into levelValues selected when the dialog opens; 2 picks the third entry,
	 * level_value_2.
	 */
	private final static int DEFAULT_SELECTED_LEVEL = 2;
	/**
	 * Index into distanceValues selected when the dialog opens; 3 picks the fourth entry,
	 * distance_range_3.
	 */
	private final static int DEFAULT_SELECTED_DISTANCE = 3;
	private NumberPicker levelPicker;
	private NumberPicker distancePicker;
	private String[] levelValues;
	private String[] distanceValues;

	@Override
	protected void prepareLayout(View view, Bundle args) {
		preparePickersNames(view);
		prepareLevelPicker(view);
		prepareDistancePicker(view);
	}

	private void preparePickersNames(View view) {
		TextView leftPickerName = (TextView) view
				.findViewById(R.id.tvLeftPickerName);
		String leftName = getStringRes(R.string.level);
		leftPickerName.setText(leftName);

		TextView rightPickerName = (TextView) view
				.findViewById(R.id.tvRightPickerName);
		String rightName = getStringRes(R.string.distance);
		rightPickerName.setText(rightName);
	}

	private void prepareLevelPicker(View view) {
		// Both pickers carry the id R.id.picker, so each one is found inside its own PickerView
		// container to get the correct one.
		levelPicker = (NumberPicker) ((PickerView) view
				.findViewById(R.id.pickerViewLeft)).findViewById(R.id.picker);
		levelValues = new String[] { getStringRes(R.string.level_value_0),
				getStringRes(R.string.level_value_1),
				getStringRes(R.string.level_value_2),
				getStringRes(R.string.level_value_3),
				getStringRes(R.string.level_value_4),
				getStringRes(R.string.level_value_5),
				getStringRes(R.string.level_value_6),
				getStringRes(R.string.level_value_7),
				getStringRes(R.string.level_value_8),
				getStringRes(R.string.level_value_9),
				getStringRes(R.string.level_value_10),
				getStringRes(R.string.level_value_11),
				getStringRes(R.string.level_value_12),
				getStringRes(R.string.level_value_13),
				getStringRes(R.string.level_value_14) };
		levelPicker.setDisplayedValues(levelValues);
		levelPicker.setMinValue(0);
		// A range of 0 to 14 for 15 labels keeps each picker value equal to an index into
		// levelValues.
		levelPicker.setMaxValue(levelValues.length - 1);
		levelPicker.setValue(DEFAULT_SELECTED_LEVEL);
		// Without wrapping, the wheel stops at the first and last entries.
		levelPicker.setWrapSelectorWheel(false);
	}

	private void prepareDistancePicker(View view) {
		distancePicker = (NumberPicker) ((PickerView) view
				.findViewById(R.id.pickerViewRight)).findViewById(R.id.picker);
		distanceValues = new String[] { getStringRes(R.string.distance_range_0),
				getStringRes(R.string.distance_range_1),
				getStringRes(R.string.distance_range_2),
				getStringRes(R.string.distance_range_3),
				getStringRes(R.string.distance_range_4),
				getStringRes(R.string.distance_range_5),
				getStringRes(R.string.distance_range_6),
				getStringRes(R.string.distance_range_7),
				getStringRes(R.string.distance_range_8),
				getStringRes(R.string.distance_range_9) };
		distancePicker.setDisplayedValues(distanceValues);
		distancePicker.setMinValue(0);
		// A range of 0 to 9 for ten labels, so picker values index distanceValues directly.
		distancePicker.setMaxValue(distanceValues.length-1);
		distancePicker.setValue(DEFAULT_SELECTED_DISTANCE);
		distancePicker.setWrapSelectorWheel(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The view id is compared with the Dialog button constants; any other id leaves the dialog
		// open and sends nothing.
		case Dialog.BUTTON_POSITIVE:
			listener.onClick(this, getResultBundle(), Dialog.BUTTON_POSITIVE);
			dismiss();
			break;
		case Dialog.BUTTON_NEGATIVE:
			// Cancelling still sends the current selections; the receiver tells the two cases
			// apart by the third argument.
			listener.onClick(this, getResultBundle(), Dialog.BUTTON_NEGATIVE);
			dismiss();
			break;

		}
	}

	/**
	 * With the default selections this holds resultleft = (text of level_value_2, 2) and
	 * resultright = (text of distance_range_3, 3), as text plus index pairs.
	 */
	private Bundle getResultBundle() {
		Bundle resultArguments = new Bundle();
		int levelPosition = levelPicker.getValue();
		String selectedValueLevel = levelValues[levelPosition];
		PickerDialogValue selectedRange = new PickerDialogValue(
				selectedValueLevel, levelPosition);
		resultArguments.putParcelable("resultleft", selectedRange);

		int distancePosition = distancePicker.getValue();
		String selectedValueDistance = distanceValues[distancePosition];
		PickerDialogValue selectedDistance = new PickerDialogValue(
				selectedValueDistance, distancePosition);
		resultArguments.putParcelable("resultright", selectedDistance);
		return resultArguments;
	}

}
