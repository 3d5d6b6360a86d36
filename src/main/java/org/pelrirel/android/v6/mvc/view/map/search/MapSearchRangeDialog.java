/*
 * Lets the user pick a range filter on the left wheel and a distance filter on the right, from
 * parallel name and id arrays in the bundle. setupViews must run first, because it fills the
 * fields that buildResult reads. Buttons 111 and 112 each send the chosen name and id of both
 * sides to buttonListener under that button's id, then dismiss the dialog.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.PickerView;
import org.pelrirel.android.v6.custom.widget.NumberPicker;
import org.pelrirel.android.v6.dialog.PickerDialogValue;

/**
 * Dialog for picking the range and distance filters of a map search.
 */
public class MapSearchRangeDialog extends SearchDialogBase
{

    private String[] leftNames;
    private String[] rightNames;
    private int[] leftIds;
    private int[] rightIds;

    private NumberPicker leftPicker;
    private NumberPicker rightPicker;

    @Override
    protected final void setupViews(View view, Bundle bundle) {
        // Each id array must be at least as long as its name array, because picker indexes run
        // over the names and are then used on the ids.
        leftIds = bundle.getIntArray("left_filter_ids");
        rightIds = bundle.getIntArray("right_filter_ids");
        ((TextView) view.findViewById(R.id.tvLeftPickerName)).setText(getString(R.string.range));
        ((TextView) view.findViewById(R.id.tvRightPickerName)).setText(getString(R.string.distance));

        leftPicker = (NumberPicker) ((PickerView) view.findViewById(R.id.pickerViewLeft)).findViewById(R.id.picker);
        leftNames = bundle.getStringArray("left_filter_names");
        leftPicker.setDisplayedValues(leftNames);
        leftPicker.setMinValue(0);
        // With three names, for example, the wheel allows values 0 to 2.
        leftPicker.setMaxValue(leftNames.length - 1);
        // Preselects index 1, so at least two range names are expected.
        leftPicker.setValue(1);
        leftPicker.setWrapSelectorWheel(false);

        rightPicker = (NumberPicker) ((PickerView) view.findViewById(R.id.pickerViewRight)).findViewById(R.id.picker);
        rightNames = bundle.getStringArray("right_filter_names");
        rightPicker.setDisplayedValues(rightNames);
        rightPicker.setMinValue(0);
        rightPicker.setMaxValue(rightNames.length - 1);
        // Preselects index 3, so at least four distance names are expected.
        rightPicker.setValue(3);
        rightPicker.setWrapSelectorWheel(false);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case 111:
            	buttonListener.onButtonClick(this, buildResult(),
						111);
            	dismiss();
                break;
            case 112:
            	buttonListener.onButtonClick(this, buildResult(),
						id);
            	dismiss();
                break;
        }
    }

    private Bundle buildResult(){
        Bundle bundle = new Bundle();

        int index = leftPicker.getValue();
        int leftId = leftIds[index];
        String leftName = leftNames[index];
        PickerDialogValue pickerDialogLeftValue = new PickerDialogValue(leftName, leftId);
        bundle.putParcelable("resultleft", pickerDialogLeftValue);


        // The right picker's value indexes both the right ids and the right names.
        index = rightPicker.getValue();
        int rightId = rightIds[index];
        String rightName = rightNames[index];
        PickerDialogValue pickerDialogRightValue = new PickerDialogValue(rightName, rightId);
        // Listeners read the two choices back under the keys resultleft and resultright.
        bundle.putParcelable("resultright", pickerDialogRightValue);

        return bundle;
    }
}
