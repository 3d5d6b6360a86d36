/*
 * Redraws the barracks tutorial arrows on every scroll change of a nested scroll view. The arrows
 * are rebuilt from the view's current layout, so they follow the content.
 */
package app.tutorial;

import androidx.core.widget.NestedScrollView;

import app.barracks.BarracksTrainingsView;
import java.lang.ref.WeakReference;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.NPCTutorialStep;
import elvevik.TouchState;

/**
 * Shows the tutorial arrows again after the scroll view scrolls.
 */
public final class NpcScrollChangeListener implements NestedScrollView.OnScrollChangeListener {

	public final TickTask tutorial;
	/**
	 * The view is held weakly, so this listener does not keep it reachable after the screen is
	 * gone.
	 */
	public final WeakReference<BarracksTrainingsView> viewRef;
	public final NPCTutorialStep step;

	public NpcScrollChangeListener(
			TickTask tutorial,
			WeakReference<BarracksTrainingsView> viewRef,
			NPCTutorialStep step) {
		this.tutorial = tutorial;
		this.viewRef = viewRef;
		this.step = step;
	}

	@Override
	public final void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
		// `get()` returns null if the view has been garbage collected
		final BarracksTrainingsView view = viewRef.get();
		if (view != null) {
			// Old arrows are cleared before the new set is shown, so stale positions do not stay
			// on screen.
			tutorial.dismissArrows();
			final TouchState[] buildBarracksArrows = tutorial.buildBarracksArrows(view);
			tutorial.showArrows(buildBarracksArrows, step, view);
		}
	}
}
