/*
 * View callback registered for ChatTabFragment. Its result handling delegates to
 * ScreenController.showRankingTabs, which opens the tab view on the stored chat type.
 */
package app.callbacks;

import java.io.Serializable;

import app.chat.ui.ChatTabFragment;

import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import app.controller.ScreenNavigator;

/**
 * Ignores the loaded result and opens the {@link ChatTabFragment} through the controller.
 */
public final class RankingViewCallback extends AsyncServiceCallbackForView {
	/**
	 * Performs the navigation, so it must be non-null when a result arrives.
	 */
	private final ScreenController controller;

	public RankingViewCallback(ScreenController controller, ScreenNavigator.AsyncCallListener callback) {
		super(callback, ChatTabFragment.class);
		this.controller = controller;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E serializable) {
		controller.showRankingTabs();
	}
}
