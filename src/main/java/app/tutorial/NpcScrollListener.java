/*
 * Redraws NPC tutorial arrows whenever a nested scroll view scrolls, so they stay on their targets
 * within the scrolled layout.
 */
package app.tutorial;

import androidx.core.widget.NestedScrollView;

import java.lang.ref.WeakReference;

import app.barracks.ScrollTarget;
import org.pelrirel.android.v6.tutorial.ArrowInfo;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.NPCTutorialStep;

public final class NpcScrollListener implements NestedScrollView.OnScrollChangeListener {
	public final NpcTutorialAction action;
	/**
	 * Held weakly so the listener does not keep the layout alive; once it is cleared, scrolling
	 * does nothing.
	 */
	public final WeakReference ref;
	public final NPCTutorialStep step;

	public NpcScrollListener(NpcTutorialAction action, WeakReference ref, NPCTutorialStep step) {
		this.action = action;
		this.ref = ref;
		this.step = step;
	}

	@Override
	public final void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
		ScrollTarget layout = (ScrollTarget) ref.get();
		if (layout != null) {
			// Old arrows are removed first so each scroll leaves only one set on screen.
			action.dismissArrows();
			ArrowInfo[] ar = action.findScrollArrows(layout);
			action.showArrows(ar, step, layout);
		}
	}
}
