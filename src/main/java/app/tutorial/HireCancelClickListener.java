/*
 * Cancel handler for the hire tutorial: it marks the controller disabled, removes its arrows,
 * clears listeners from the fragment's three resource sliders and detaches the controller's global
 * layout listener.
 */
package app.tutorial;

import android.view.View;
import android.view.ViewTreeObserver;

import org.pelrirel.android.v6.R;
import app.ui.resources.ResourcesCurrentProvinceFragment;

public final class HireCancelClickListener implements View.OnClickListener {
    public final HireTutorialController owner;
    public final ResourcesCurrentProvinceFragment fragment;

    public HireCancelClickListener(HireTutorialController owner, ResourcesCurrentProvinceFragment fragment) {
        this.owner = owner;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The flag is set before any teardown step, so it stays set even if a later step throws.
        this.owner.disabled = true;
        this.owner.dismissArrows();
        View mainView = this.fragment.getView();
        TutorialAction.clearSliderListeners(R.id.lumberMillSlider, mainView);
        TutorialAction.clearSliderListeners(R.id.ironMineSlider, mainView);
        TutorialAction.clearSliderListeners(R.id.stoneQuerySlider, mainView);
        ViewTreeObserver viewTreeObserver = this.fragment.getView().getViewTreeObserver();
        // A null observer raises a NullPointerException with its own message, after the slider
        // listeners are already cleared but before the layout listener is removed.
        if (viewTreeObserver == null) {
            throw new NullPointerException("A not null instance of ViewTreeObserver required");
        }
        viewTreeObserver.removeOnGlobalLayoutListener(this.owner.layoutListener);
    }
}
