/*
 * List scroll listener for the command-center screen in the deployment tutorial. When scrolling
 * stops, it puts the arrow on list item 0 if that row is at the top and clear of the title bar,
 * and on the title bar otherwise.
 */
package app.tutorial;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterFragment;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.BuildTutorialStep;
import org.pelrirel.android.v6.util.DisplayUtils;
import elvevik.TouchState;

public final class DeploymentScrollListener implements AbsListView.OnScrollListener {
    public final DeploymentTutorialHandler handler;
    public final ListView listView;
    public final CommandCenterFragment fragment;
    /**
     * Bottom edge of the title bar in pixels, read when onViewReady created this listener.
     */
    public final int topBound;
    public final BuildTutorialStep step;
    public final View view;

    public DeploymentScrollListener(DeploymentTutorialHandler handler, ListView listView, CommandCenterFragment fragment, int topBound, BuildTutorialStep step, View view) {
        this.handler = handler;
        this.listView = listView;
        this.fragment = fragment;
        this.topBound = topBound;
        this.step = step;
        this.view = view;
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        DeploymentTutorialHandler tutorialHandler = this.handler;
        // Arrows are cleared on every state change and redrawn only when the list becomes idle
        // (SCROLL_STATE_IDLE).
        tutorialHandler.dismissArrows();
        if (scrollState == SCROLL_STATE_IDLE) {
            int firstVisiblePosition = this.listView.getFirstVisiblePosition();
            BuildTutorialStep step2 = this.step;
            CommandCenterFragment fragment2 = this.fragment;
            boolean showArrows = true;
            if (firstVisiblePosition != 0) {
                showArrows = false;
            }
            // Item 0 qualifies when topBound is at most its arrow's startY plus 15 dp. Example at
            // density 2 (15 dp = 30 px) with topBound 120: startY 110 gives 140, so list arrows
            // show. startY 80 gives 110, below 120, so the title-bar arrow is used.
            if (showArrows) {
                TouchState[] buildListItemArrows = TutorialStepAction.buildListItemArrows(fragment2, 0);
                int dpToPx = ((int) buildListItemArrows[0].startY) + DisplayUtils.dpToPx(15.0f, fragment2.getActivity());
                if (this.topBound <= dpToPx) {
                    tutorialHandler.showArrows(buildListItemArrows, step2, fragment2);
                    return;
                }
            }
            // Fallback arrow on the title bar at dialog index 1. It is also taken whenever the
            // first visible position is not 0.
            View titleBar = this.view.findViewById(R.id.view_title_bar);
            TouchState arrow = TutorialStepAction.buildArrowInfo(titleBar, 1, 2, false, false);
            tutorialHandler.showArrowDialog(arrow, 1, fragment2, step2);
        }
    }

    /**
     * Left empty; only scroll-state changes move the arrow.
     */
    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
