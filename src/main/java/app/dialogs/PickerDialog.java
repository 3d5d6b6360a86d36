/*
 * Message dialog that shows a wheel picker built from a PickerDialogValue array in its arguments
 * and returns the chosen entry as result extras. initViews fills a TreeMap keyed by each value's
 * value field, so the wheel lists labels in ascending key order. getExtras maps the wheel position
 * back to the key at that position, so initViews has to run before getExtras.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.View;

import java.util.Collection;
import java.util.TreeMap;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.widget.NumberPicker;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.dialog.PickerDialogValue;

public class PickerDialog extends MessageDialog {
    public NumberPicker picker;
    public TreeMap<Integer, PickerEntry> entries;

    public final class PickerEntry {
        public int value;
        public String label;
    }

    @Override
    public final Bundle getExtras() {
        Bundle extras2 = new Bundle();
        int currentValue = this.picker.getValue();
        // The picker value is a wheel position in ascending key order, so the key at this
        // position is looked up.
        Integer key = (Integer) this.entries.keySet().toArray()[currentValue];
        PickerEntry pickerEntry = this.entries.get(key);
        // The result carries the entry's label, its key and the entry's extra.
        extras2.putParcelable("result", new PickerDialogValue(pickerEntry.label, key, pickerEntry.value));
        return extras2;
    }

    @Override
    public final void initViews(View view) {
        Bundle args = getArguments();
        this.picker = (NumberPicker) view.findViewById(R.id.picker);
        PickerDialogValue[] values = (PickerDialogValue[]) args.getParcelableArray("values");
        if (values == null) {
            throw new RuntimeException("Values for picker dialog are not provided");
        }
        this.entries = new TreeMap<>();
        for (PickerDialogValue pickerDialogValue : values) {
            PickerEntry pickerEntry = new PickerEntry();
            pickerEntry.value = pickerDialogValue.extra;
            pickerEntry.label = pickerDialogValue.text;
            // An entry whose key is already present replaces the earlier one, so the wheel has one
            // row per distinct key.
            this.entries.put(pickerDialogValue.value, pickerEntry);
        }
        boolean shouldMeasureString = args.getBoolean("shouldMeasureString");
        this.picker.setShouldMeasureString(shouldMeasureString);
        NumberPicker numberPicker = this.picker;
        Collection<PickerEntry> collection = this.entries.values();
        String[] list = new String[collection.size()];
        int index = 0;
        for (PickerEntry pickerEntry2 : collection) {
            list[index] = pickerEntry2.label;
            index++;
        }
        numberPicker.setDisplayedValues(list);
        this.picker.setMinValue(0);
        // The range counts positions, not keys. For example, keys 10, 5 and 20 become positions 0,
        // 1 and 2 for keys 5, 10 and 20.
        this.picker.setMaxValue(this.entries.size() - 1);
        this.picker.setWrapSelectorWheel(false);
        // selectedPosition is a wheel position, not a key, and is 0 when the argument is missing.
        int selectedPosition = args.getInt("selectedPosition");
        this.picker.setValue(selectedPosition);
    }
}
