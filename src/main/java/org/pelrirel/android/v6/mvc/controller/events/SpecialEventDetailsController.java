/*
 * Drives the tabs of the winter event fragment. Each tab selection creates a new special event
 * service whose callback is built with the tab id, then starts that tab's load. Tab 0 loads the
 * event rules. Tab 1 loads the ranking starting from range 0. Other ids are ignored.
 */
package org.pelrirel.android.v6.mvc.controller.events;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.events.SpecialEventAsyncService;
import org.pelrirel.android.v6.mvc.view.specialevent.WinterEventFragment;

public final class SpecialEventDetailsController extends TabHostController<WinterEventFragment> {
	public SpecialEventDetailsController() {
		super(WinterEventFragment.class);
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
	 * A new service and callback are made for each selection.
	 */
	private SpecialEventAsyncService createSpecialEventService(int tabId) {
		return AsyncServiceFactory.createAsyncService(SpecialEventAsyncService.class, new TabServiceCallback(tabId));
	}
}
