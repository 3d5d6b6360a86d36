/*
 * Slider listener that copies each new gold value into the fragment's goldTax field, which the
 * submit click later sends.
 */
package app.pelnovia;

import org.pelrirel.android.v6.custom.view.CustomSlider;

public final class GoldSliderListener implements CustomSlider.ValueChangedListener {
    public final PelnoViaChangeFragment tax;

    public GoldSliderListener(PelnoViaChangeFragment pelnoViaChangeFragment) {
        this.tax = pelnoViaChangeFragment;
    }

    @Override
    public final void onValueChanged(int value) {
        this.tax.goldTax = value;
    }
}
