/*
 * Clears a lone zero from a slider's text field on focus and puts "0" back when the field is left
 * empty.
 */
package app.ui.widget;

import android.view.View;

import org.pelrirel.android.v6.custom.view.CustomSlider;

public final class SliderFocusListener implements View.OnFocusChangeListener {

    public final CustomSlider slider;

    public SliderFocusListener(CustomSlider slider) {
        this.slider = slider;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        String currentNumberStr = slider.editText.getText().toString();
        if (hasFocus) {
            // Only the exact text "0" is removed, so any other content stays as typed.
            if (currentNumberStr.equals("0")) {
                slider.editText.setText("");
            }
        } else {
            // Leaving the field blank restores "0" when focus is lost.
            if (currentNumberStr.equals("")) {
                slider.editText.setText("0");
            }
        }
    }
}
