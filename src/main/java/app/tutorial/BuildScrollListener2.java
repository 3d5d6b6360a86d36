/*
 * Scroll listener for a build tutorial step that places the guidance arrows again once a list
 * stops scrolling. Every scroll state change first clears the owner's current arrows. On reaching
 * idle, it shows list-item arrows if the list is at its top and the stored Y is no lower than the
 * first item's arrow plus a 15 dp margin. Otherwise it points a single arrow at the title bar. The
 * owning DeploymentTutorialHandler holds the arrow state, so both dismissing and showing go
 * through it.
 */
package app.tutorial;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import arrows.TouchTarget;
import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterFragment;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.BuildTutorialStep;
import org.pelrirel.android.v6.util.DisplayUtils;

public final class BuildScrollListener2 implements AbsListView.OnScrollListener {
    public final DeploymentTutorialHandler owner;
    public final ListView listView;
    public final CommandCenterFragment fragment;
    public final int scrolledArrowY;
    public final BuildTutorialStep step;
    public final View view;

    public BuildScrollListener2(DeploymentTutorialHandler owner, ListView listView, CommandCenterFragment fragment, int oldArrowY, BuildTutorialStep step, View view) {
        this.owner = owner;
        this.listView = listView;
        this.fragment = fragment;
        this.scrolledArrowY = oldArrowY;
        this.step = step;
        this.view = view;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.owner.dismissArrows();
        // State 0 is AbsListView.SCROLL_STATE_IDLE, so arrows come back only after scrolling has
        // fully stopped and stay hidden during touch scrolls and flings.
        if (scrollState == 0) {
            if (this.listView.getFirstVisiblePosition() == 0) {
                TouchTarget[] arrows = TutorialAction.createListItemArrows(this.fragment, 0);
                // The first item's arrow Y gets a 15 dp margin converted to pixels for this
                // activity; for example, if 15 dp is 30 px, an arrow at 400 gives a limit of 430.
                int y = ((int) arrows[0].y) + DisplayUtils.dpToPx(15.0f, this.fragment.getActivity());
                // With that limit of 430, a stored Y of 420 shows the list arrows and returns,
                // while 450 falls through to the title bar arrow.
                if (this.scrolledArrowY <= y) {
                    this.owner.showArrows(arrows, this.step, this.fragment);
                    return;
                }
            }
            // This also handles the case where the list is not at its first position.
            View mapArrow = this.view.findViewById(R.id.view_title_bar);
            this.owner.showArrow(TutorialAction.createArrowInfo(mapArrow, 1, 2, false, false), 1, this.fragment, this.step);
        }
    }

    @Override
    public void onScroll(AbsListView view, int i, int j, int k) {
    }
}
