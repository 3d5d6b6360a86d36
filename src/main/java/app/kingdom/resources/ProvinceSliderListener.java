/*
 * After the screen's data has loaded, each value change sums the stone and iron sliders. It passes
 * that total, with the lumber mill slider and the wood income and rate fields, to onSliderChanged.
 */
package app.kingdom.resources;

import org.pelrirel.android.v6.custom.view.CustomSlider;

public final class ProvinceSliderListener implements CustomSlider.ValueChangedListener {
    public final CurrentProvinceResourcesFragment screen;

    public ProvinceSliderListener(CurrentProvinceResourcesFragment screen) {
        this.screen = screen;
    }

    @Override
    public final void onValueChanged(int value) {
        if (!screen.dataLoaded) {
            return;
        }
        int totalPop = screen.stoneQuerySlider.getValue() + screen.ironMineSlider.getValue();
        screen.onSliderChanged(screen.lumberMillSlider, totalPop, screen.woodIncome, screen.woodRate);
    }
}
