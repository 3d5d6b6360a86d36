/*
 * Loads the data for the poll tab host. Selecting tab 0 requests the current polls and tab 1
 * requests the archive, each through a new service whose TabServiceCallback is built with that
 * tab's index.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.polls;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.polls.AlliancePollsArchiveAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.polls.AlliancePollsCurrentAsyncService;
import org.pelrirel.android.v6.mvc.view.alliancepolls.AlliancePollsTabs;

public final class AlliancePollsTabsController extends TabHostController<AlliancePollsTabs> {

	/**
	 * Binds the host to AlliancePollsTabs as its view class.
	 */
	public AlliancePollsTabsController() {
		super(AlliancePollsTabs.class);
	}

	@Override
	public final void selectTab(int index) {
		// Indices other than 0 and 1 fall to the default branch and start no request.
		switch (index) {
			case 0:
				AlliancePollsCurrentAsyncService alliancePollsCurrentAsyncService = AsyncServiceFactory
						.createAsyncService(AlliancePollsCurrentAsyncService.class, new TabServiceCallback(0));
				alliancePollsCurrentAsyncService.loadCurrentPolls();
				break;
			case 1:
				AlliancePollsArchiveAsyncService alliancePollsArchiveAsyncService = AsyncServiceFactory
						.createAsyncService(AlliancePollsArchiveAsyncService.class, new TabServiceCallback(1));
				alliancePollsArchiveAsyncService.loadArchivePolls();
				break;
			default:
				break;
		}
	}
}
