package xm;

import org.pelrirel.android.v6.custom.view.LongCustomSlider;

/**
 * {@link org.pelrirel.android.v6.custom.view.LongCustomSlider.OnSliderValueChangedListener}
 * implementation for the iron {@link org.pelrirel.android.v6.custom.view.LongCustomSlider}.
 * It runs {@link AllianceDonateFragment#rebalanceSliders(AllianceDonateFragment, int)} when the
 * iron slider value is changed while {@link AllianceDonateFragment#updatingSliders} is set.
 */
public final class IronSliderListener implements LongCustomSlider.OnSliderValueChangedListener {

    public final AllianceDonateFragment donateFragment;

    public IronSliderListener(AllianceDonateFragment donateFragment) {
        this.donateFragment = donateFragment;
    }

    @Override
    public final void onValueChanged() {
        AllianceDonateFragment donateFragment = this.donateFragment;
        // The flag is false while refreshData or setSliderClamped moves a slider, which stops a
        // clamped change from starting another rebalance. 2 selects iron.
        if (donateFragment.updatingSliders) {
            AllianceDonateFragment.rebalanceSliders(donateFragment, 2);
        }
    }
}
