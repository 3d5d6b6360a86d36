/*
 * Loads the data for a ranking tab when it is selected, using one new RankingAsyncService per
 * selection.
 */
package org.pelrirel.android.v6.mvc.controller.rankings;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.ranking.RankingTabsFragment;

public final class RankingTabController extends
		TabHostController<RankingTabsFragment> {
	public RankingTabController() {
		super(RankingTabsFragment.class);
	}

	/**
	 * Triggers tab selection operation(loading the selected data).
	 */
	@Override
	public void selectTab(int tabIndex) {
		RankingAsyncService service;
		// Indexes 0, 1 and 2 load players, alliances and the first wonder page; any other index
		// starts no request.
		switch (tabIndex) {
		case 0:
			service = AsyncServiceFactory.createAsyncService(
					RankingAsyncService.class, new TabServiceCallback(0));
			service.loadPlayers();
			break;
		case 1:
			service = AsyncServiceFactory.createAsyncService(
					RankingAsyncService.class, new TabServiceCallback(1));
			service.loadAlliances();
			break;
		case 2:
			service = AsyncServiceFactory.createAsyncService(
					RankingAsyncService.class, new TabServiceCallback(2));
			service.loadWonders(1);
			break;
		default:
			break;
		}
	}
}
