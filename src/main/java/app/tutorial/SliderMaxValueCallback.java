/*
 * Tutorial arrow callback that moves the given slider to its highest value when the player taps
 * the arrow's target.
 */
package app.tutorial;

import org.pelrirel.android.v6.custom.view.CustomSlider;
import app.tutorial2.TutorialArrowDialog;

public final class SliderMaxValueCallback
        implements TutorialArrowDialog.ArrowClickListener {
    public final CustomSlider slider;

    public SliderMaxValueCallback(CustomSlider customSlider) {
        slider = customSlider;
    }

    @Override
    public final void onTargetClicked() {
        // Uses getActualMaxValue, the value the slider reports as its real maximum.
        slider.setValue(slider.getActualMaxValue());
    }
}
