/*
 * Loads the content of a tab on the tabs fragment when that tab is chosen. Tab 0 loads the road
 * named by roadId, and tab 1 loads the commercial itinerary. Each request gets a
 * TabServiceCallback carrying its tab index.
 */
package org.pelrirel.android.v6.mvc.controller.commerce;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commerce.ImperialRoadAsyncService;
import org.pelrirel.android.v6.mvc.service.commerce.RoadItinerariesAsyncService;
import org.pelrirel.android.v6.mvc.view.commerce.ImperialRoadTabsFragment;

public final class RoadTabController extends TabHostController<ImperialRoadTabsFragment> {
	/**
	 * selectTab reads this at the moment it is called, so set it before selecting tab 0; otherwise
	 * the int default of 0 is sent.
	 */
	public int roadId;

	public RoadTabController() {
		super(ImperialRoadTabsFragment.class);
	}

	@Override
	public final void selectTab(int index) {
		switch (index) {
			case 0:
				AsyncServiceFactory.createAsyncService(ImperialRoadAsyncService.class, new TabServiceCallback(0)).load(this.roadId);
				break;
			case 1:
				// This tab does not use roadId.
				AsyncServiceFactory.createAsyncService(RoadItinerariesAsyncService.class, new TabServiceCallback(1)).loadCommercialItinerary();
				break;
			// Any other index starts no request and leaves the tab unchanged.
			default:
				break;
		}
	}
}
