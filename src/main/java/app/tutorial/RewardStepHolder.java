package app.tutorial;

import org.pelrirel.android.v6.dialog.tutorial.TutorialRewardDialog;
import org.pelrirel.android.v6.mvc.view.AbstractView;

/**
 * Pairs the reward step's index with the view that showed its dialog; taking the reward tells
 * that view.
 */
public final class RewardStepHolder implements TutorialRewardDialog.OnRewardTakenListener {
    public final int stepIndex;
    public final AbstractView view;

    public RewardStepHolder(int stepIndex, AbstractView view) {
        this.stepIndex = stepIndex;
        this.view = view;
    }

    @Override
    public void onRewardTaken() {
        view.onRewardTaken();
    }
}
