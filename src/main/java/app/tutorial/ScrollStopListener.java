/*
 * Listener bound to one target view on a CustomScrollView. Each scroll callback clears the
 * handler's arrows and builds a new arrow for the same stored view, so the arrow is rebuilt after
 * the view has moved.
 */
package app.tutorial;

import android.view.View;

import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.BuildTutorialStep;
import meldenor.ui.EmperorFragment;
import elvevik.TouchState;

/**
 * Shows the arrow on the given view again when the scroll view stops
 * scrolling.
 */
public final class ScrollStopListener implements CustomScrollView.OnScrollListener {

	public final BuildTutorialHandler tutorial;
	public final View view;
	public final EmperorFragment screen;
	public final BuildTutorialStep step;

	public ScrollStopListener(BuildTutorialHandler tutorial, View view, EmperorFragment screen, BuildTutorialStep step) {
		this.tutorial = tutorial;
		this.view = view;
		this.screen = screen;
		this.step = step;
	}

	@Override
	public final void onScrolled(View scrollView) {
		// Dismissing before showing keeps one arrow on screen rather than adding another on each
		// callback.
		tutorial.dismissArrows();
		TouchState info = TutorialStepAction.buildArrowInfo(view, 1, 0, false, false);
		tutorial.showArrowDialog(info, 1, screen, step);
	}
}
