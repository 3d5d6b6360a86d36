/*
 * Keeps the slider's value field from being left blank. On focus a bare "0" is cleared so the user
 * types over nothing, and on losing focus an empty field is reset to "0".
 */
package view.widgets;

import android.view.View;

import org.pelrirel.android.v6.custom.view.CustomSlider;

public final class SliderFocusListener implements View.OnFocusChangeListener {

    public final CustomSlider slider;

    public SliderFocusListener(CustomSlider customSlider) {
        slider = customSlider;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        CustomSlider customSlider = slider;
        String value = customSlider.valueField.getText().toString();
        if (hasFocus) {
            if (value.equals("0")) {
                customSlider.valueField.setText("");
            }
        } else if (value.equals("")) {
            // Any other text, including whitespace, is left as it is.
            customSlider.valueField.setText("0");
        }
    }
}
