/*
 * Maps the four festival tabs to their loads. Each selection builds a new festivals service whose
 * callback is built with the tab id, then starts one load. Tabs 0 and 2 load small and big instant
 * festivals with argument 1. Tabs 1 and 3 load small and big gradual festivals with argument 2.
 * Other ids do nothing.
 */
package org.pelrirel.android.v6.mvc.controller.festivals;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.festivals.FestivalsAsyncService;
import org.pelrirel.android.v6.mvc.view.festivals.FestivalsTabsView;

public final class FestivalsTabController extends TabHostController<FestivalsTabsView> {

	public FestivalsTabController() {
		super(FestivalsTabsView.class);
	}

	@Override
	public final void selectTab(int tabId) {
		FestivalsAsyncService asyncService;
		switch (tabId) {
		case 0:
			// In each case the literal passed equals tabId, so the callback gets the selected tab.
			asyncService = createFestivalsService(0);
			asyncService.loadSmallInstant(1);
			break;
		case 1:
			asyncService = createFestivalsService(1);
			asyncService.loadSmallGradual(2);
			break;
		case 2:
			asyncService = createFestivalsService(2);
			asyncService.loadBigInstant(1);
			break;
		case 3:
			asyncService = createFestivalsService(3);
			asyncService.loadBigGradual(2);
			break;
		default:
			break;
		}
	}

	private FestivalsAsyncService createFestivalsService(int tabId) {
		return AsyncServiceFactory.createAsyncService(FestivalsAsyncService.class, new TabServiceCallback(tabId));
	}
}
