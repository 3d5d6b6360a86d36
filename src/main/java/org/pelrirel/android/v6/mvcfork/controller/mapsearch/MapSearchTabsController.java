/*
 * Loads the content of the four map search tabs, each through its own async service. A
 * TabHostController.TabServiceCallback carries the tab index back with each result. This replaces
 * the selectTab of MapSearchTabController, and an index outside 0 to 3 starts no request.
 */
package org.pelrirel.android.v6.mvcfork.controller.mapsearch;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.controller.mapsearch.MapSearchTabController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchTabDetailsService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchTabMyAllianceService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchTabScoutingService;

public final class MapSearchTabsController extends MapSearchTabController {

	@Override
	public final void selectTab(int index) {
		switch (index) {
		case 0:
			// Tabs 0 and 1 run the same mapSearchDetails request and differ only in the index
			// given to the callback. For example, index 1 yields the details result tagged for tab
			// 1.
			AsyncServiceFactory.createAsyncService(MapSearchTabDetailsService.class,
					new TabHostController.TabServiceCallback(0)).mapSearchDetails();
			break;
		case 1:
			AsyncServiceFactory.createAsyncService(MapSearchTabDetailsService.class,
					new TabHostController.TabServiceCallback(1)).mapSearchDetails();
			break;
		case 2:
			AsyncServiceFactory.createAsyncService(MapSearchTabMyAllianceService.class,
					new TabHostController.TabServiceCallback(2)).myAlliance();
			break;
		case 3:
			AsyncServiceFactory.createAsyncService(MapSearchTabScoutingService.class,
					new TabHostController.TabServiceCallback(3)).mapScouting();
			break;
		}
	}
}
