/*
 * Appended to the hire button's MultiClickListener by HireTutorialHandler.dispatchStep. A click
 * ends the hire guidance on that screen: it marks the handler skipped, removes its arrows, clears
 * the tag listeners on the three sliders and unregisters the handler's shared global layout
 * listener.
 */
package app.tutorial;

import android.view.View;
import android.view.ViewTreeObserver;

import app.ui.resources.ResourcesCurrentProvinceFragment;
import org.pelrirel.android.v6.R;

public final class HireSkipClickListener implements View.OnClickListener {
    public final HireTutorialHandler owner;
    public final ResourcesCurrentProvinceFragment view;


    public HireSkipClickListener(HireTutorialHandler owner, ResourcesCurrentProvinceFragment v) {
        this.owner = owner;
        this.view = v;
    }

    @Override
    public final void onClick(View clicked) {
        // skipped also stops later slider callbacks and showBuildingStep from redrawing arrows.
        this.owner.skipped = true;
        this.owner.dismissArrows();
        View root = this.view.getView();
        TutorialStepAction.clearTagListeners(R.id.lumberMillSlider, root);
        TutorialStepAction.clearTagListeners(R.id.ironMineSlider, root);
        TutorialStepAction.clearTagListeners(R.id.stoneQuerySlider, root);
        // Fails loudly here instead of returning quietly, because a missing observer would leave
        // the layout listener attached.
        ViewTreeObserver tree = this.view.getView().getViewTreeObserver();
        if (tree == null) {
            throw new NullPointerException("A not null instance of ViewTreeObserver required");
        }

        tree.removeOnGlobalLayoutListener(this.owner.layoutListener);
    }
}
