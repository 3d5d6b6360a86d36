/*
 * Shows two number pickers, level on the left and distance on the right, and reports the picked
 * pair to the dialog's listener. The pickers are filled from the name and id arrays that
 * PickerSearchDialog.createArguments stores. initViews must run before either button is pressed,
 * since buildResultBundle reads the pickers and arrays it sets. The picked index selects the name
 * and the id at the same position of the parallel arrays.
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

public class ColonyPickerDialog extends PickerSearchDialog {
    public NumberPicker leftPicker;
    public NumberPicker rightPicker;
    public String[] leftFilterNames;
    public String[] rightFilterNames;
    public int[] leftFilterIds;
    public int[] rightFilterIds;

    @Override
    public final void initViews(SizeLimitedRelativeLayout root, Bundle args) {
        // Each id array must be at least as long as its name array, because the index picked from
        // the names is also used to index the ids.
        this.leftFilterIds = args.getIntArray("left_filter_ids");
        this.rightFilterIds = args.getIntArray("right_filter_ids");
        ((TextView) root.findViewById(R.id.tvLeftPickerName)).setText(getString(R.string.level));
        ((TextView) root.findViewById(R.id.tvRightPickerName)).setText(getString(R.string.distance));
        this.leftPicker = (NumberPicker) ((PickerView) root.findViewById(R.id.pickerViewLeft)).findViewById(R.id.picker);
        this.leftFilterNames = args.getStringArray("left_filter_names");
        this.leftPicker.setDisplayedValues(this.leftFilterNames);
        this.leftPicker.setMinValue(0);
        // The range runs from 0 to length minus one, so each picker value is an index into
        // leftFilterNames; with wrapping off, the wheel stops at both ends.
        this.leftPicker.setMaxValue(this.leftFilterNames.length - 1);
        // The picker starts on the third entry, index 2; the distance picker below starts on index
        // 3.
        this.leftPicker.setValue(2);
        this.leftPicker.setWrapSelectorWheel(false);
        this.rightPicker = (NumberPicker) ((PickerView) root.findViewById(R.id.pickerViewRight)).findViewById(R.id.picker);
        this.rightFilterNames = args.getStringArray("right_filter_names");
        this.rightPicker.setDisplayedValues(this.rightFilterNames);
        this.rightPicker.setMinValue(0);
        this.rightPicker.setMaxValue(this.rightFilterNames.length - 1);
        this.rightPicker.setValue(3);
        this.rightPicker.setWrapSelectorWheel(false);
    }

    public final Bundle buildResultBundle() {
        Bundle result = new Bundle();
        int leftValue = this.leftPicker.getValue();
        // Example: a left value of 2 yields PickerDialogValue(leftFilterNames[2],
        // leftFilterIds[2]) under resultleft; the right picker is packed the same way under
        // resultright.
        result.putParcelable("resultleft", new PickerDialogValue(this.leftFilterNames[leftValue], this.leftFilterIds[leftValue]));
        int rightValue = this.rightPicker.getValue();
        result.putParcelable("resultright", new PickerDialogValue(this.rightFilterNames[rightValue], this.rightFilterIds[rightValue]));
        return result;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case 111:
                // Both 111 and 112 pass a freshly built result bundle to the listener and then
                // dismiss; any other id leaves the dialog open.
                this.listener.onDialogButton(this, buildResultBundle(), 111);
                dismiss();
                return;
            case 112:
                this.listener.onDialogButton(this, buildResultBundle(), 112);
                dismiss();
                return;
            default:
                return;
        }
    }
}
