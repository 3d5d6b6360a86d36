/*
 * Each call to showTab starts a new service request whose result is handled by a
 * ServiceResultAdapter that carries the tab index. Positions other than 0 and 1 start nothing.
 */
package app.throne.economy;

import app.controller.ForkedViewController;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.pelvetor.economy.PelveTorEconomyCurrentHoldingAsyncService;
import org.pelrirel.android.v6.mvc.service.pelvetor.economy.PelveTorEconomyWholeEmpireAsyncService;

import org.pelrirel.android.v6.mvc.view.pelvetor.economy.PelveTorEconomyTabsView;

/**
 * Loads a different economy service for each tab. Both tabs target PelveTorEconomyTabsView.
 */
public final class PelveTorEconomyTabController extends ForkedViewController<PelveTorEconomyTabsView> {
	public PelveTorEconomyTabController() {
		super(PelveTorEconomyTabsView.class);
	}

	@Override
	public final void showTab(int position) {
		switch (position) {
			case 0:
				// A fresh service and adapter are built on every tab switch, so reselecting a tab
				// repeats the request.
				AsyncServiceFactory.createAsyncService(PelveTorEconomyCurrentHoldingAsyncService.class,
						new ServiceResultAdapter(0)
				).load();
				return;
			case 1:
				AsyncServiceFactory.createAsyncService(PelveTorEconomyWholeEmpireAsyncService.class,
						new ServiceResultAdapter(1)
				).load();
		}
	}
}
