/*
 * Shows the strings in values on a wheel picker that starts on the first entry and does not wrap,
 * and returns the chosen index as selected_item.
 */
package app.dialog2;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.PickerView;
import org.pelrirel.android.v6.custom.widget.NumberPicker;
import org.pelrirel.android.v6.dialog.MessageDialog;

public class NumberPickerDialog extends MessageDialog {
    
    public PickerView picker;
    /**
     * Must be set before initViews, which uses its length to bound the wheel: three values allow
     * indexes 0 to 2.
     */
    public String[] values;
    
    @Override
    public final void initViews(View view) {
        
        picker = view.findViewById(R.id.picker_names);
        
        NumberPicker numberPicker = picker.findViewById(R.id.picker);
        numberPicker.setDisplayedValues(values);
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(values.length - 1);
        numberPicker.setValue(0);
        numberPicker.setWrapSelectorWheel(false);
    }
    
    @Override
    public final Bundle getExtras() {
        Bundle extras = new Bundle();
        // The index is read from the PickerView rather than from the inner NumberPicker configured
        // in initViews.
        extras.putInt("selected_item", picker.getSelectedValueIndex());
        return extras;
    }
}
