/*
 * Fills two NumberPickers, labelled range and distance, from parallel name and id arrays in the
 * argument Bundle. Button 111 or 112 sends the selected name and id of each picker to the listener
 * as PickerDialogValue entries, then dismisses. setupPickers must run before buildResult, which
 * reads the arrays and pickers it sets.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.PickerView;
import org.pelrirel.android.v6.custom.view.SizeLimitedRelativeLayout;
import org.pelrirel.android.v6.custom.widget.NumberPicker;
import org.pelrirel.android.v6.dialog.PickerDialogValue;

public class RangeDistancePickerDialog extends BasePickerDialog
{
	public NumberPicker leftPicker, rightPicker;
	public String[] leftNames, rightNames;
	/**
	 * Each ids array is indexed by the same picker position as its names array; an ids array
	 * shorter than its names array makes buildResult throw ArrayIndexOutOfBoundsException.
	 */
	public int[] leftIds, rightIds;

	@Override
	public final void setupPickers(SizeLimitedRelativeLayout view, Bundle args)
	{
		leftIds = args.getIntArray("left_filter_ids");
		rightIds = args
				.getIntArray("right_filter_ids");
		TextView tv = (TextView) view.findViewById(R.id.tvLeftPickerName);
		tv.setText(getString(R.string.range));
		tv = (TextView) view.findViewById(R.id.tvRightPickerName);
		tv.setText(getString(R.string.distance));

		PickerView picker = (PickerView) view
				.findViewById(R.id.pickerViewLeft);
		leftPicker = (NumberPicker) picker
				.findViewById(R.id.picker);
		leftNames = args
				.getStringArray("left_filter_names");
		leftPicker.setDisplayedValues(leftNames);
		leftPicker.setMinValue(0);
		leftPicker.setMaxValue(leftNames.length - 1);
		// Left starts at position 1 and right at position 3; wrapping is off, so scrolling stops
		// at either end.
		leftPicker.setValue(1);
		leftPicker.setWrapSelectorWheel(false);

		picker = (PickerView) view
				.findViewById(R.id.pickerViewRight);
		rightPicker = (NumberPicker) picker
				.findViewById(R.id.picker);
		rightNames = args
				.getStringArray("right_filter_names");
		rightPicker.setDisplayedValues(rightNames);
		rightPicker.setMinValue(0);
		rightPicker.setMaxValue(rightNames.length - 1);
		rightPicker.setValue(3);
		rightPicker.setWrapSelectorWheel(false);
	}

	public final Bundle buildResult()
	{
		Bundle bundle = new Bundle();
		int leftIndex = leftPicker.getValue();
		int leftId = leftIds[leftIndex];
		String leftName = leftNames[leftIndex];
		bundle.putParcelable("resultleft", new PickerDialogValue(leftName,
				leftId));
		int rightIndex = rightPicker.getValue();
		int rightId = rightIds[rightIndex];
		// This local shadows the rightNames field, hence the qualified access to the array.
		String rightNames = RangeDistancePickerDialog.this.rightNames[rightIndex];
		bundle.putParcelable("resultright", new PickerDialogValue(rightNames,
				rightId));
		return bundle;
	}

	@Override
	public final void onClick(View view) {
		int id = view.getId();
		switch (id){
			// Both buttons send an identical bundle and dismiss; only the id differs, so the
			// listener decides its meaning, e.g. NomadCampsDialogListener acts only on 111.
			case 111:
				listener.onDialogButtonClick(this, buildResult(), 111);
				dismiss();
				break;
			case 112: {
				listener.onDialogButtonClick(this, buildResult(), id);
				dismiss();
			}
			break;

		}
	}
}
