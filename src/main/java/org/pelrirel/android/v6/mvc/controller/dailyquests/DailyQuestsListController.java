/*
 * Loads daily-quest data for whichever tab is selected. Every index runs the same load call, and
 * only the index given to the tab callback differs, so the result is delivered to that tab.
 */
package org.pelrirel.android.v6.mvc.controller.dailyquests;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.dailyquests.DailyQuestsAsyncService;
import org.pelrirel.android.v6.mvc.view.dailyquests.DailyQuestsFragment;

public final class DailyQuestsListController extends TabHostController<DailyQuestsFragment> {

	public DailyQuestsListController() {
		super(DailyQuestsFragment.class);
	}

	@Override
	public final void selectTab(int selectedTab) {
		AsyncServiceFactory.createAsyncService(DailyQuestsAsyncService.class, new TabServiceCallback(selectedTab))
				.load();
	}
}
