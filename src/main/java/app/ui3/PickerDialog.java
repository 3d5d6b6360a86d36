/*
 * Dialog that shows a NumberPicker built from a "values" array in its arguments and returns the
 * chosen entry as a "result" value. Entries are keyed by their integer value in a TreeMap, so
 * picker positions run over ascending keys. onDialogViewInflated must run before getExtraArgs,
 * which reads picker and entries.
 */
package app.ui3;

import android.os.Bundle;
import android.view.View;

import java.util.TreeMap;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.widget.NumberPicker;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.PickerDialogValue;

public class PickerDialog extends BaseDialog {
    public NumberPicker picker;
    public TreeMap<Integer, PickerEntry> entries;

    @Override
    public final void onDialogViewInflated(View dialogView) {
        picker = (NumberPicker) dialogView.findViewById(R.id.picker);

        Bundle args = getArguments();
        // A missing array stops inflation with an exception.
        PickerDialogValue[] values = (PickerDialogValue[]) args.getParcelableArray("values");
        if (values == null) {
            throw new RuntimeException("Values for picker dialog are not provided");
        }
        entries = new TreeMap<Integer, PickerEntry>();
        for (PickerDialogValue value : values) {
            PickerEntry entry = new PickerEntry();
            entry.value = value.extra;
            entry.label = value.text;
            // A duplicate key keeps only the last entry, so values 3, 1, 3 give two rows, keys 1
            // then 3.
            entries.put(value.value, entry);
        }
        boolean shouldMeasureString = args.getBoolean("shouldMeasureString");
        picker.setShouldMeasureString(shouldMeasureString);
        picker.setDisplayedValues(getSortedLabels(entries));
        picker.setMinValue(0);
        // Positions run from 0 to size-1, one per map entry, matching the label array.
        picker.setMaxValue(entries.size() - 1);
        picker.setWrapSelectorWheel(false);
        // This is a position in sorted order, not an entry's value; an absent key gives 0, the row
        // with the lowest key.
        int selectedPosition = args.getInt("selectedPosition");
        picker.setValue(selectedPosition);
    }

    /**
     * Extract labels of the entries in correct order of values.
     *
     * @param entries map of value descriptions
     * @return labels in correct order for number picker control
     */
    private String[] getSortedLabels(TreeMap<Integer, PickerEntry> entries) {
        // TreeMap.values() iterates in ascending key order, so labels[i] belongs to the i-th
        // smallest key.
        String[] labels = new String[entries.size()];
        int i = 0;
        for (PickerEntry label : entries.values()) {
            labels[i++] = label.label;
        }

        return labels;
    }

    @Override
    public final Bundle getExtraArgs() {
        Bundle b = new Bundle();
        int position = picker.getValue();
        // Picker positions follow ascending key order, so the key at this position is looked up.
        Integer key = (Integer) entries.keySet().toArray()[position];
        PickerEntry entry = entries.get(key);
        // The result is built from the stored text, the map key and the stored extra, in the order
        // the input value supplied them.
        b.putParcelable("result", new PickerDialogValue(entry.label, key, entry.value));
        return b;
    }

    /**
     * Holds an input value's extra and text; its key lives only in the map.
     */
    public final class PickerEntry {
        public int value;
        public String label;
    }
}
