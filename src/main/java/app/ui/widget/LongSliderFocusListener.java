/*
 * Keeps a long slider's text field from showing a lone zero while edited, and from being left
 * blank.
 */
package app.ui.widget;

import android.view.View;

import org.pelrirel.android.v6.custom.view.LongCustomSlider;

public final class LongSliderFocusListener implements View.OnFocusChangeListener {

    public final LongCustomSlider slider;

    public LongSliderFocusListener(LongCustomSlider slider) {
        this.slider = slider;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        String currentNumberStr = slider.editText.getText().toString();
        if (hasFocus) {
            // On focus gain, only an exact "0" is cleared, so the user types over it. Text such as
            // "05" is left as is.
            if (currentNumberStr.equals("0")) {
                slider.editText.setText("");
            }
        } else {
            // On focus loss an empty field becomes "0", so the slider never keeps blank text.
            if (currentNumberStr.equals("")) {
                slider.editText.setText("0");
            }
        }
    }
}
