/*
 * Keeps the long slider's value field from being left blank. Focusing clears a bare "0" so typing
 * starts fresh, and losing focus on an empty field puts "0" back.
 */
package view.widgets;

import android.view.View;

import org.pelrirel.android.v6.custom.view.LongCustomSlider;

public final class LongSliderFocusListener implements View.OnFocusChangeListener {

    public final LongCustomSlider slider;

    public LongSliderFocusListener(LongCustomSlider slider) {
        this.slider = slider;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        LongCustomSlider longCustomSlider = slider;
        String value = longCustomSlider.valueField.getText().toString();
        if (hasFocus) {
            // Only the exact text "0" is cleared, so "05" or "0.0" stay as typed.
            if (value.equals("0")) {
                longCustomSlider.valueField.setText("");
            }
        } else if (value.equals("")) {
            longCustomSlider.valueField.setText("0");
        }
    }
}
