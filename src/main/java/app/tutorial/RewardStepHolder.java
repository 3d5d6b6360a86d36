package app.tutorial;

import org.pelrirel.android.v6.mvc.view.AbstractView;

/**
 * Pairs the reward step's index with the view that showed its dialog.
 */
public final class RewardStepHolder {
    public final int stepIndex;
    public final AbstractView view;

    public RewardStepHolder(int stepIndex, AbstractView view) {
        this.stepIndex = stepIndex;
        this.view = view;
    }
}
