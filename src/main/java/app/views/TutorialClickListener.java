/*
 * On a click, reads the village's current tutorial data. When its view type is 2, it finds the
 * step manager registered for that tutorial id and shows its village step. Missing data, another
 * view type or an unregistered id leave the click without effect.
 */
package app.views;

import android.view.View;

import elvevik.TutorialManager;
import org.pelrirel.android.v6.tutorial2.TutorialRegistry;
import tutorialsteps.TutorialStepManager;

import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

public final class TutorialClickListener implements View.OnClickListener {
    public final VillageView village;

    public TutorialClickListener(VillageView village) {
        this.village = village;
    }

    @Override
    public void onClick(View view) {
        TutorialManager tutInst = TutorialManager.getInstance();
        VillageView ui = village;

        // Tutorial
        TutorialData data = ui.tutorialData;
        tutInst.getClass();
        if (data != null && 2 == data.getViewType()) {
            int tutorialId = data.getTutorialId();
            TutorialStepManager step = TutorialRegistry
                    .findStep(tutorialId);
            if (step != null) {
                step.showVillageStep(data, ui, true);
            }
        }
    }
}
