/*
 * Sends changes of the stone slider to rebalanceSliders as slider 3, which lowers stone when the
 * total goes over the donate limit.
 */
package xm;

import org.pelrirel.android.v6.custom.view.LongCustomSlider;

public final class StoneSliderListener implements LongCustomSlider.OnSliderValueChangedListener {

    public final AllianceDonateFragment donateFragment;

    public StoneSliderListener(AllianceDonateFragment donateFragment) {
        this.donateFragment = donateFragment;
    }

    @Override
    public final void onValueChanged() {
        AllianceDonateFragment donateFragment = this.donateFragment;
        // The flag is false during refresh and during clamping, so changes made by the code do not
        // start another rebalance.
        if (donateFragment.updatingSliders) {
            AllianceDonateFragment.rebalanceSliders(donateFragment, 3);
        }
    }
}
