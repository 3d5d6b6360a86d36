/*
 * After the screen's data has loaded, each value change sums the stone and lumber mill sliders. It
 * passes that total, with the iron mine slider and its income and rate fields, to onSliderChanged.
 */
package app.kingdom.resources;

import org.pelrirel.android.v6.custom.view.CustomSlider;

public final class ResourceSliderListener implements CustomSlider.ValueChangedListener {
    public final CurrentProvinceResourcesFragment screen;

    public ResourceSliderListener(CurrentProvinceResourcesFragment screen) {
        this.screen = screen;
    }

    @Override
    public final void onValueChanged(int value) {
        if (!screen.dataLoaded) {
            return;
        }
        int totalPop = screen.stoneQuerySlider.getValue() + screen.lumberMillSlider.getValue();
        screen.onSliderChanged(screen.ironMineSlider, totalPop, screen.ironMineIncome, screen.ironMineRate);
    }
}
