package org.pelrirel.android.v6.mvc.controller.evlavia;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.evlavia.EvlaViaAsyncService;
import org.pelrirel.android.v6.mvc.view.evlavia.EvlaViaFragment;

/**
 * Controller of the world boss screen and its tabs. While the boss is active or finished the tabs
 * are the rewards, the player ranking and the alliance ranking (server tabs 1, 2 and 3); while it
 * is upcoming both reward tabs show the upcoming boss.
 */
public class EvlaViaTabController extends TabHostController<EvlaViaFragment> {

	/**
	 * The boss's time status, one of EvlaViaAsyncService.TIME_STATUS_*; set by the view on each
	 * refresh.
	 */
	public int state;

	public EvlaViaTabController() {
		super(EvlaViaFragment.class);
	}

	@Override
	public void selectTab(int tabIndex) {
		EvlaViaAsyncService service = AsyncServiceFactory.createAsyncService(EvlaViaAsyncService.class,
				new TabServiceCallback(tabIndex));
		if (state == EvlaViaAsyncService.TIME_STATUS_UPCOMING) {
			service.loadUpcomingEvlaVia();
		} else {
			service.loadActiveEvlaVia(tabIndex + 1, 1);
		}
	}

	/**
	 * Sends the given action (such as "cutShort") for the boss and shows the boss screen again with
	 * the answer.
	 */
	public void reduceEvlaVia(String action) {
		EvlaViaAsyncService service = AsyncServiceFactory.createAsyncService(EvlaViaAsyncService.class,
				new AsyncServiceCallbackForView(controllerCallback, EvlaViaFragment.class, tabParams));
		service.reduce(action);
	}
}
