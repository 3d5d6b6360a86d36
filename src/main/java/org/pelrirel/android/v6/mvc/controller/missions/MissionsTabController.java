/*
 * Hosts the two mission tabs of MissionsView. Selecting a tab index starts the matching load on a
 * new MissionsPersonalService, whose TabServiceCallback is built with that same index.
 */
package org.pelrirel.android.v6.mvc.controller.missions;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.missions.MissionsView;

public final class MissionsTabController extends TabHostController<MissionsView> {

	public MissionsTabController() {
		super(MissionsView.class);
	}

	@Override
	public final void selectTab(int index) {
		// Index 0 loads personal missions and index 1 loads alliance missions. Any other index is
		// ignored and sends no request.
		switch (index) {
			case 0: // Personal missions corresponding to page index
				createTabService(0).loadPersonalMissions();
				break;
			case 1: // Alliance missions corresponding to page index
				createTabService(1).loadAllianceMissions();
				break;
			default:
				break;
		}
	}

	/**
	 * Each selection gets its own service and callback.
	 */
	private MissionsPersonalService createTabService(int tab) {
		return AsyncServiceFactory.createAsyncService(MissionsPersonalService.class, new TabServiceCallback(tab));
	}
}
