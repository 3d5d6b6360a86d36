/*
 * Slider listener that copies each new wood value into the fragment's woodTax field, which the
 * submit click later sends.
 */
package app.pelnovia;

import org.pelrirel.android.v6.custom.view.CustomSlider;

public final class WoodSliderListener implements CustomSlider.ValueChangedListener {
    public final PelnoViaChangeFragment tax;

    public WoodSliderListener(PelnoViaChangeFragment pelnoViaChangeFragment) {
        this.tax = pelnoViaChangeFragment;
    }

    @Override
    public final void onValueChanged(int value) {
        this.tax.woodTax = value;
    }
}
