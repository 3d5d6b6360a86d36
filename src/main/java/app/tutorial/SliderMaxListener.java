/*
 * Arrow dialog callback that moves the slider to its actual maximum when the dialog asks for the
 * maximum.
 */
package app.tutorial;

import dialogs.ArrowDialog;
import org.pelrirel.android.v6.custom.view.CustomSlider;

public final class SliderMaxListener implements ArrowDialog.ArrowDialogCallback {
	public final CustomSlider slider;

	public SliderMaxListener(CustomSlider slider) {
		this.slider = slider;
	}

	@Override
	public final void onMaxRequested() {
		slider.setValue(slider.getActualMaxValue());
	}
}
