/*
 * Redirects the scouting controller's map scouting action to the global map search screen. It
 * loads the scouting data through MapSearchTabScoutingService and shows
 * GlobalMapSearchTabsFragment.
 */
package org.pelrirel.android.v6.mvcfork.controller.scouting;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.ScoutingController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchTabScoutingService;
import org.pelrirel.android.v6.mvcfork.globalMap.GlobalMapSearchTabsFragment;

public final class ScoutingTabController extends ScoutingController {

	@Override
	public final void showMapScouting() {
		// Tab 3 is also the index MapSearchTabsController uses for mapScouting, so the screen
		// opens on the scouting tab.
		Bundle bundle = new Bundle();
		bundle.putInt("arg_selected_tab", 3);
		MapSearchTabScoutingService asyncService = AsyncServiceFactory.createAsyncService(
				MapSearchTabScoutingService.class, new AsyncServiceCallbackForView(controllerCallback,
						GlobalMapSearchTabsFragment.class, bundle));
		asyncService.mapScouting();
	}
}
