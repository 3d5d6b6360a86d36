/*
 * Two-wheel picker dialog for a range and a distance choice. initViews reads parallel name and id
 * arrays from the bundle, fills each NumberPicker with the names and preselects an index.
 * buildResultBundle maps the chosen indices back to ids. A click on button 111 or 112 passes a
 * fresh result bundle and that id to the listener, then dismisses the dialog.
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

public class RangeFilterDialog extends PickerSearchDialog {

    public NumberPicker leftPicker;
    public NumberPicker rightPicker;

    public String[] leftFilterNames;
    public String[] rightFilterNames;

    public int[] leftFilterIds;
    public int[] rightFilterIds;

    @Override
    public final void initViews(SizeLimitedRelativeLayout mainLayout, Bundle bundle) {

        // Each id array must be at least as long as its matching name array, because
        // buildResultBundle uses the same picker index for both.
        leftFilterIds = bundle.getIntArray("left_filter_ids");
        rightFilterIds = bundle.getIntArray("right_filter_ids");

        TextView tvLeftText = (TextView) mainLayout.findViewById(R.id.tvLeftPickerName);
        tvLeftText.setText(getString(R.string.range));
        TextView tvRightText = (TextView) mainLayout.findViewById(R.id.tvRightPickerName);
        tvRightText.setText(getString(R.string.distance));

        PickerView pickerViewLeft = (PickerView) mainLayout.findViewById(R.id.pickerViewLeft);
        leftPicker = (NumberPicker) pickerViewLeft.findViewById(R.id.picker);
        leftFilterNames = bundle.getStringArray("left_filter_names");
        leftPicker.setDisplayedValues(leftFilterNames);
        leftPicker.setMinValue(0);
        // The picker works on indices from 0 to length minus 1 and shows the names instead of
        // numbers. For example, four names give indices 0 to 3.
        leftPicker.setMaxValue(leftFilterNames.length - 1);
        // Index 1 is preselected on the left and index 3 on the right. With wrapping off,
        // scrolling stops at the first and last names.
        leftPicker.setValue(1);
        leftPicker.setWrapSelectorWheel(false);

        PickerView pickerViewRight = (PickerView) mainLayout.findViewById(R.id.pickerViewRight);
        rightPicker = (NumberPicker) pickerViewRight.findViewById(R.id.picker);
        rightFilterNames = bundle.getStringArray("right_filter_names");
        rightPicker.setDisplayedValues(rightFilterNames);
        rightPicker.setMinValue(0);
        rightPicker.setMaxValue(rightFilterNames.length - 1);
        rightPicker.setValue(3);
        rightPicker.setWrapSelectorWheel(false);
    }

    /**
     * Example: with left ids {5, 10, 20} and the left wheel on index 1, resultleft holds the left
     * name at index 1 and the value 10. Receivers such as NomadCampsPickerListener get ids rather
     * than indices.
     */
    public final Bundle buildResultBundle() {
        Bundle result = new Bundle();
        int currentLeft = leftPicker.getValue();
        int leftValue = leftFilterIds[currentLeft];
        String leftText = leftFilterNames[currentLeft];
        result.putParcelable("resultleft", new PickerDialogValue(leftText, leftValue));
        int currentRight = rightPicker.getValue();
        int rightValue = rightFilterIds[currentRight];
        String rightText = rightFilterNames[currentRight];
        result.putParcelable("resultright", new PickerDialogValue(rightText, rightValue));
        return result;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // Both buttons build a new result bundle, and the listener tells them apart by the id
            // passed. The dialog is dismissed only after the listener returns.
            case 111:
                listener.onDialogButton(this, buildResultBundle(), 111);
                dismiss();
                break;
            case 112:
                listener.onDialogButton(this, buildResultBundle(), 112);
                dismiss();
                break;
            // Clicks from any other view are ignored and the dialog stays open.
            default:
                break;
        }
    }
}
