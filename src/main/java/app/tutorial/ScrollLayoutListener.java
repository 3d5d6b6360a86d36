/*
 * Starts the village highlight tutorial once the village screen has been laid out. It shows the
 * highlights, then subscribes to the menu's horizontal scroll so that each scroll resets finished
 * and redraws them. Afterwards the listener removes itself, so this setup happens once.
 */
package app.tutorial;

import android.view.View;
import android.view.ViewTreeObserver;

import listeners.MultiScrollListener;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomHorizontalScrollView;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import viewtree.GlobalLayoutRegistrar;

/**
 * A {@link ViewTreeObserver.OnGlobalLayoutListener} that shows the village
 * highlights once laid out, adds a scroll listener to the menu scroll view
 * that shows them again on scroll, and then unregisters itself.
 */
public final class ScrollLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	public final VillageHighlightTutorial tutorial;
	public final VillageView screen;
	public final TutorialData data;
	public final GlobalLayoutRegistrar observer;
	public final View scrollView;

	public ScrollLayoutListener(
			VillageHighlightTutorial tutorial,
			VillageView screen,
			TutorialData data,
			GlobalLayoutRegistrar observer,
			View scrollView) {
		this.tutorial = tutorial;
		this.screen = screen;
		this.data = data;
		this.observer = observer;
		this.scrollView = scrollView;
	}

	@Override
	public final void onGlobalLayout() {
		tutorial.showVillageHighlights(data, screen);

		CustomHorizontalScrollView.OnScrollChangedListener scrollListener =
				new CustomHorizontalScrollView.OnScrollChangedListener() {
					@Override
					public void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
						// finished is cleared before redrawing, and showVillageHighlights sets it
						// back to true when it draws.
						tutorial.finished = false;
						tutorial.showVillageHighlights(data, screen);
					}
				};
		View scroll = (CustomHorizontalScrollView) screen.getView().findViewById(R.id.scroll_view);
		MultiScrollListener holder = scroll != null
				? (MultiScrollListener) scroll.getTag(R.id.LISTENER_KEY)
				: null;
		// If the scroll view or its listener holder tag is absent, no scroll listener is added;
		// the highlights are still shown once.
		if (holder != null) {
			holder.addListener(scrollListener);
		}

		// Falls back to the scroll view's current observer when the stored one is no longer alive,
		// since removal from a dead observer throws.
		GlobalLayoutRegistrar registrar = observer.viewTreeObserver.isAlive()
				? observer : new GlobalLayoutRegistrar(scrollView.getViewTreeObserver());
		registrar.removeListener(this);
	}
}
