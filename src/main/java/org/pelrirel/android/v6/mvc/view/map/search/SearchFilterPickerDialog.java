/*
 * Shows two pickers, left labelled points and right labelled distance, each filled from a name
 * array and a matching id array passed in the bundle. A press on button 111 or 112 builds a bundle
 * of the two chosen PickerDialogValue entries, hands it to the listener with that button id, and
 * dismisses the dialog.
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

public class SearchFilterPickerDialog extends PickerSearchDialog {
    public NumberPicker leftPicker;
    public NumberPicker rightPicker;
    public String[] leftFilterNames;
    public String[] rightFilterNames;
    public int[] leftFilterIds;
    public int[] rightFilterIds;

    @Override
    public final void initViews(SizeLimitedRelativeLayout vContent, Bundle bundle) {
        // Each side's id array must be at least as long as its name array, since one picker index
        // reads both arrays in buildResultBundle.
        leftFilterIds = bundle.getIntArray("left_filter_ids");
        rightFilterIds = bundle.getIntArray("right_filter_ids");

        ((TextView) vContent.findViewById(R.id.tvLeftPickerName)).setText(getString(R.string.points));
        ((TextView) vContent.findViewById(R.id.tvRightPickerName)).setText(getString(R.string.distance));

        PickerView pickerViewLeft = vContent.findViewById(R.id.pickerViewLeft);
        leftPicker = pickerViewLeft.findViewById(R.id.picker);

        leftFilterNames = bundle.getStringArray("left_filter_names");
        leftPicker.setDisplayedValues(leftFilterNames);
        leftPicker.setMinValue(0);
        // The range runs over name indexes: six names give values 0 through 5.
        leftPicker.setMaxValue(leftFilterNames.length - 1);
        // Starts the left picker at index 4 and the right at index 3; the wheel does not wrap, so
        // scrolling stops at either end.
        leftPicker.setValue(4);
        leftPicker.setWrapSelectorWheel(false);
        PickerView pickerViewRight = vContent.findViewById(R.id.pickerViewRight);
        rightPicker = pickerViewRight.findViewById(R.id.picker);

        rightFilterNames = bundle.getStringArray("right_filter_names");
        rightPicker.setDisplayedValues(rightFilterNames);
        rightPicker.setMinValue(0);
        rightPicker.setMaxValue(rightFilterNames.length - 1);
        rightPicker.setValue(3);
        rightPicker.setWrapSelectorWheel(false);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Clicks on any other view id are ignored and leave the dialog open.
        switch (id) {
            case 111:
                // The result bundle is built before dismiss, while the pickers still hold the
                // chosen values.
                listener.onDialogButton(this, buildResultBundle(), 111);
                dismiss();
                break;
            case 112:
                listener.onDialogButton(this, buildResultBundle(), 112);
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Each side's picker index selects both its name and its id: a left index of 2 stores
     * leftFilterNames[2] with leftFilterIds[2] under "resultleft".
     */
    public final Bundle buildResultBundle() {
        Bundle bundle = new Bundle();

        int leftFilterIndex = leftPicker.getValue();
        int leftFilterId = leftFilterIds[leftFilterIndex];
        String leftFilterName = leftFilterNames[leftFilterIndex];
        PickerDialogValue leftValue = new PickerDialogValue(leftFilterName, leftFilterId);
        bundle.putParcelable("resultleft", leftValue);

        int rightFilterIndex = rightPicker.getValue();
        int rightFilterId = rightFilterIds[rightFilterIndex];
        String rightFilterName = rightFilterNames[rightFilterIndex];
        PickerDialogValue rightValue = new PickerDialogValue(rightFilterName, rightFilterId);
        bundle.putParcelable("resultright", rightValue);

        return bundle;
    }
}
