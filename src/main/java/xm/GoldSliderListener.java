/*
 * Sends changes of the gold slider to rebalanceSliders as slider 1, which lowers gold when the
 * total goes over the donate limit.
 */
package xm;

import org.pelrirel.android.v6.custom.view.LongCustomSlider;

public final class GoldSliderListener implements LongCustomSlider.OnSliderValueChangedListener {

    public final AllianceDonateFragment donateFragment;

    public GoldSliderListener(AllianceDonateFragment donateFragment) {
        this.donateFragment = donateFragment;
    }

    @Override
    public final void onValueChanged() {
        AllianceDonateFragment donateFragment = this.donateFragment;
        // The flag is false during refresh and during clamping, so changes made by the code do not
        // start another rebalance.
        if (donateFragment.updatingSliders) {
            AllianceDonateFragment.rebalanceSliders(donateFragment, 1);
        }
    }
}
