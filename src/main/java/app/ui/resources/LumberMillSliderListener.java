package app.ui.resources;

import org.pelrirel.android.v6.custom.view.CustomSlider;

/**
 * Recomputes the wood income when its slider moves, keeping the workers of all three sliders within
 * the province's population. Changes made before the data is shown are ignored.
 */
public final class LumberMillSliderListener implements CustomSlider.ValueChangedListener {
    public final ResourcesCurrentProvinceFragment fragment;

    public LumberMillSliderListener(ResourcesCurrentProvinceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onValueChanged(int value) {
        if (!fragment.dataReady) {
            return;
        }
        int otherWorkers = fragment.ironMineSlider.getValue() + fragment.stoneQuerySlider.getValue();
        fragment.onSliderChanged(fragment.lumberMillSlider, otherWorkers, fragment.woodIncome, fragment.woodProductionRate);
    }
}
