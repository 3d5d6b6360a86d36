/*
 * Keeps a build-tutorial arrow attached to its anchor view while a custom scroll view moves.
 */
package app.tutorial;

import android.view.View;

import app.arrows.TouchTarget;
import app.meldenor.familytree.FamilyTreeView;
import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.BuildTutorialStep;

public final class ScrollCompleteListener implements CustomScrollView.OnScrollListener {
    public final BuildTutorialHandler presenter;
    public final View anchorView;
    public final FamilyTreeView helper;
    public final BuildTutorialStep step;

    public ScrollCompleteListener(BuildTutorialHandler presenter, View anchorView, FamilyTreeView helper,
                                  BuildTutorialStep step) {
        this.presenter = presenter;
        this.anchorView = anchorView;
        this.helper = helper;
        this.step = step;
    }

    @Override
    public final void onScroll(View v) {
        // Every scroll event clears the old arrows and rebuilds the arrow from anchorView's
        // current position, so the arrow follows the view as it scrolls rather than piling up
        // copies.
        presenter.dismissArrows();
        TouchTarget arrowInfo = TutorialAction.createArrowInfo(anchorView, 1, 0, false, false);
        presenter.showArrow(arrowInfo, 1, helper, step);
    }
}
