/*
 * Slider listener that copies each new iron value into the fragment's ironTax field, which the
 * submit click later sends.
 */
package app.pelnovia;

import org.pelrirel.android.v6.custom.view.CustomSlider;

public final class IronSliderListener implements CustomSlider.ValueChangedListener {
    public final PelnoViaChangeFragment tax;

    public IronSliderListener(PelnoViaChangeFragment pelnoViaChangeFragment) {
        this.tax = pelnoViaChangeFragment;
    }

    @Override
    public final void onValueChanged(int value) {
        this.tax.ironTax = value;
    }
}
