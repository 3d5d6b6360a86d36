/*
 * Slider listener that copies each new stone value into the fragment's stoneTax field, which the
 * submit click later sends.
 */
package app.pelnovia;

import org.pelrirel.android.v6.custom.view.CustomSlider;

public final class StoneSliderListener implements CustomSlider.ValueChangedListener {
    public final PelnoViaChangeFragment tax;

    public StoneSliderListener(PelnoViaChangeFragment pelnoViaChangeFragment) {
        this.tax = pelnoViaChangeFragment;
    }

    @Override
    public final void onValueChanged(int value) {
        this.tax.stoneTax = value;
    }
}
