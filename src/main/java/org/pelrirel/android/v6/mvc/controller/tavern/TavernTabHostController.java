/*
 * Loads ticket lists for three tavern tabs: tickets to buy, current tickets and old tickets.
 * selectTab picks the matching TavernAsyncService request for the index. Its reply goes to a
 * TabServiceCallback created with the same tab index, for TavernTicketsView.
 */
package org.pelrirel.android.v6.mvc.controller.tavern;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.tavern.TavernAsyncService;
import org.pelrirel.android.v6.mvc.view.tavern.TavernTicketsView;

public class TavernTabHostController extends TabHostController<TavernTicketsView> {

	private static final int BUY_TICKETS_TAB = 0;
	private static final int CURRENT_TICKETS_TAB = 1;
	private static final int OLD_TICKETS_TAB = 2;

	public TavernTabHostController() {
		super(TavernTicketsView.class);
	}

	@Override
	public void selectTab(int tab) {
		// Indexes outside 0 to 2 match no case, so nothing is loaded.
		switch (tab) {
		case BUY_TICKETS_TAB:
			openBuyTicketsTab();
			break;
		case CURRENT_TICKETS_TAB:
			openCurrentTicketsTab();
			break;
		case OLD_TICKETS_TAB:
			openOldTicketsTab();
			break;
		}

	}

	private void openBuyTicketsTab() {
		TavernAsyncService service = AsyncServiceFactory.createAsyncService(TavernAsyncService.class, new TabServiceCallback(
				BUY_TICKETS_TAB));
		service.loadBuyTickets();
	}

	private void openCurrentTicketsTab() {
		TavernAsyncService service = AsyncServiceFactory.createAsyncService(TavernAsyncService.class, new TabServiceCallback(
				CURRENT_TICKETS_TAB));
		// The current and old ticket requests both pass the fixed argument 0. Nothing in this
		// controller varies it.
		service.loadCurrentTickets(0);
	}

	private void openOldTicketsTab() {
		TavernAsyncService service = AsyncServiceFactory.createAsyncService(TavernAsyncService.class, new TabServiceCallback(
				OLD_TICKETS_TAB));
		service.loadOldTickets(0);
	}
}
