/*
 * Tab controller for TavernTicketsView. Each of tabs 0, 1 and 2 creates a TavernAsyncService whose
 * TabServiceCallback carries that same index, then sends that tab's load request.
 */
package org.pelrirel.android.v6.mvc.controller.tavern;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.tavern.TavernAsyncService;
import org.pelrirel.android.v6.mvc.view.tavern.TavernTicketsView;

public final class TavernTabController extends
		TabHostController<TavernTicketsView> {

	public TavernTabController() {
		super(TavernTicketsView.class);
	}

	@Override
	public final void selectTab(int tabIndex) {
		// Stays unassigned for any index other than 0, 1 or 2, and no request is sent then.
		TavernAsyncService asyncService;
		// The cases are not in index order, but each one pairs its callback index with its own
		// request: 0 buys tickets with argument 2, 1 loads current tickets with 0, and 2 loads old
		// tickets with 0.
		switch(tabIndex) {
			case 1:
				asyncService = AsyncServiceFactory.createAsyncService(
						TavernAsyncService.class, 
						new TabServiceCallback(1));
				asyncService.loadCurrentTickets(0);
				break;
			case 0:
				asyncService = AsyncServiceFactory.createAsyncService(
						TavernAsyncService.class,
						new TabServiceCallback(0));
				asyncService.loadBuyTickets(2);
				break;
			case 2:
				asyncService = AsyncServiceFactory.createAsyncService(
						TavernAsyncService.class, 
						new TabServiceCallback(2));
				asyncService.loadOldTickets(0);
				break;
		}
	}
}
