/*
 * Wraps a NumberPicker between up and down arrow buttons loaded from a layout resource, and shows
 * a string array as the picker's choices. Callers must call setItems before reading the selection,
 * because getSelectedValue indexes the stored array. The arrows move the value by one through the
 * picker's changeValueByOne, and value-change listeners are passed straight through to the picker.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.widget.NumberPicker;

public class PickerView extends LinearLayout implements View.OnClickListener {

    private NumberPicker picker;
    private String[] items;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with this view as its parent and attached, so the picker and
        // arrows become this view's children.
        View w = inflater.inflate(R.layout.component_picker_view, this, true);

        this.picker = (NumberPicker) w.findViewById(R.id.picker);

        ImageButton upButton = (ImageButton) w.findViewById(R.id.pickerArrowUp);
        upButton.setOnClickListener(this);

        ImageButton downButton = (ImageButton) w.findViewById(R.id.pickerArrowDown);
        downButton.setOnClickListener(this);
    }

    public void setItems(String[] items) {
        this.items = items;
        picker.setDisplayedValues(items);
        picker.setMinValue(0);
        // The range is 0 to length-1; for example, 4 items give indices 0..3. Wrapping is off, so
        // the wheel stops at both ends.
        picker.setMaxValue(items.length - 1);
        picker.setWrapSelectorWheel(false);

    }

    public void setSelectedValue(int selectedPosition) {
        picker.setValue(selectedPosition);
    }

    public String getSelectedValue() {
        final int itemIndex = picker.getValue();
        // An index past the array returns an empty string instead of throwing.
        return itemIndex < items.length ? items[picker.getValue()] : "";
    }

    public int getSelectedValueIndex() {
        return picker.getValue();
    }

    public void setOnValueChangedListener(NumberPicker.OnValueChangeListener onValueChangedListener) {
        picker.setOnValueChangedListener(onValueChangedListener);
    }

    @Override
    public void onClick(View view) {
       switch (view.getId()) {
           case R.id.pickerArrowUp:
               // The up arrow passes false and the down arrow passes true to changeValueByOne.
               picker.changeValueByOne(false);
               break;
           case R.id.pickerArrowDown:
               picker.changeValueByOne(true);
               break;
       }
    }
}
