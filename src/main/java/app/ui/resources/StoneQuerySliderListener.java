package app.ui.resources;

import org.pelrirel.android.v6.custom.view.CustomSlider;

/**
 * Recomputes the stone income when its slider moves, keeping the workers of all three sliders within
 * the province's population. Changes made before the data is shown are ignored.
 */
public final class StoneQuerySliderListener implements CustomSlider.ValueChangedListener {
    public final ResourcesCurrentProvinceFragment fragment;

    public StoneQuerySliderListener(ResourcesCurrentProvinceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onValueChanged(int value) {
        if (!fragment.dataReady) {
            return;
        }
        int otherWorkers = fragment.lumberMillSlider.getValue() + fragment.ironMineSlider.getValue();
        fragment.onSliderChanged(fragment.stoneQuerySlider, otherWorkers, fragment.stoneQueryIncome, fragment.stoneProductionRate);
    }
}
