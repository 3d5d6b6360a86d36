/*
 * Tutorial step action that guides the player to research one of two items at the university. In
 * the village it shows the village arrows. On every screen it runs the superclass handling. On the
 * university screen it also runs the build-screen handling and then shows a question-mark hint.
 * Build-screen arrows point at the ids listed in the step data, and each arrow's balloon text key
 * comes from getBalloonKeyById.
 */
package org.pelrirel.android.v6.tutorial.action;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.ResearchTutorialStep;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.build.BuildScreenView;
import org.pelrirel.android.v6.mvc.view.build.EconomyUniversityView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.pelrirel.android.v6.tutorial.TutorialArrow;

public class ResearchMedicineOrArchitectureStepAction extends DevelopmentStepAction<ResearchTutorialStep> {

    public static final String NAME = "ResearchMedicineOrArchitecture";
    private static final String MEDICINE_BALLOON_KEY = "medicine";
    private static final String ARCHITECTURE_BALLOON_KEY = "architecture";
    private static final String UNIVERSITY_BALLOON_KEY = "university";
    private static final int MEDICINE_ID = 215;
    private static final int ARCHITECTURE_ID = 213;

    @Override
    protected void onBeginStepInVillage(ResearchTutorialStep data, VillageView view) {
        showVillageArrows(data, view);
    }

    @Override
    protected void onView(ResearchTutorialStep data, AbstractView<? extends Serializable, ? extends IOController> view) {
        super.onView(data, view);
        // Screens other than the university screen get only the superclass handling.
        if (view instanceof EconomyUniversityView) {
            onEconomyUniversityView(data, (EconomyUniversityView) view);
        }
    }

    private void onEconomyUniversityView(ResearchTutorialStep data, EconomyUniversityView view) {
        // The university view is passed to onBuildScreenView, so the build arrows are drawn before
        // the question-mark hint.
        onBuildScreenView(data, view);
        showQuestionMark(data, view);
    }

    @Override
    protected TutorialArrow[] getTutorialArrowsForBuildStep(ResearchTutorialStep data, BuildScreenView view) {
        // The step data decides which items get arrows, not constants in this class.
        Integer[] ids = data.researchIds;
        TutorialArrow[] arrows = getArrowsForItems(ids, view);
        return arrows;
    }

    @Override
    protected boolean isBindOnScrollListener(ResearchTutorialStep data) {
        // The scroll listener is bound only after the inherited buildButtonClicked flag has been
        // set.
        return buildButtonClicked;
    }

    @Override
    protected String getBalloonKeyById(int id) {
        // Stays null for any id other than the two constants, so getBalloonKeyById(215) gives
        // "medicine" and getBalloonKeyById(999) gives null.
        String balloonKey = null;
        switch (id) {
            case MEDICINE_ID :
                balloonKey = MEDICINE_BALLOON_KEY;
                break;
            case ARCHITECTURE_ID :
                balloonKey = ARCHITECTURE_BALLOON_KEY;
                break;
            default :
                break;
        }
        return balloonKey;
    }

    @Override
    protected String getQmarkBalloonKey() {
        return UNIVERSITY_BALLOON_KEY;
    }
}
