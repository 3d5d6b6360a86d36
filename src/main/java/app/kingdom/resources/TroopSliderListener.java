/*
 * After the screen's data has loaded, each value change sums the lumber mill and iron mine
 * sliders. It passes that total, with the stone slider and its income and rate fields, to
 * onSliderChanged.
 */
package app.kingdom.resources;

import org.pelrirel.android.v6.custom.view.CustomSlider;

public final class TroopSliderListener implements CustomSlider.ValueChangedListener {
    public final CurrentProvinceResourcesFragment screen;

    public TroopSliderListener(CurrentProvinceResourcesFragment screen) {
        this.screen = screen;
    }

    @Override
    public final void onValueChanged(int value) {
        if (!screen.dataLoaded) {
            return;
        }
        int totalPop = screen.lumberMillSlider.getValue() + screen.ironMineSlider.getValue();
        screen.onSliderChanged(screen.stoneQuerySlider, totalPop, screen.stoneQueryIncome, screen.stoneQueryRate);
    }
}
