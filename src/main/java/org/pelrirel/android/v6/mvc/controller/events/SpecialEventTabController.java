/*
 * Drives the tabs of the halloween event view. Each selection creates a new special event service
 * whose callback is built with the tab id, then starts one load. Tab 0 loads the event rules. Tab
 * 1 loads the ranking from range 0. Any other id does nothing.
 */
package org.pelrirel.android.v6.mvc.controller.events;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.events.SpecialEventAsyncService;
import org.pelrirel.android.v6.mvc.view.specialevent.HalloweenEventView;

public final class SpecialEventTabController extends TabHostController<HalloweenEventView> {

	public SpecialEventTabController() {
		super(HalloweenEventView.class);
	}

	@Override
	public final void selectTab(int tabId) {
		SpecialEventAsyncService asyncService;
		switch (tabId) {
		case 0:
			asyncService = createSpecialEventService(tabId);
			asyncService.loadSpecialEventRules();
			break;
		case 1:
			asyncService = createSpecialEventService(tabId);
			asyncService.loadSpecialEventRanking(0);
			break;
		default:
			break;
		}
	}

	/**
	 * A new service and callback are made on every call.
	 */
	private SpecialEventAsyncService createSpecialEventService(int tabId) {
		return AsyncServiceFactory.createAsyncService(SpecialEventAsyncService.class, new TabServiceCallback(tabId));
	}
}
