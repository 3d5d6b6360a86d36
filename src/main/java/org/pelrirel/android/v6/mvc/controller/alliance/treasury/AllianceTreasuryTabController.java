/*
 * Starts the load for the selected tab of the alliance treasury screen. Tab 0 calls loadDonate,
 * tab 1 calls loadAllDonations, and each builds a fresh async service whose TabServiceCallback
 * holds the same tab index, so the result is tied to the tab that asked for it.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.treasury;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.treasury.AllianceTreasuryAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.treasury.AllianceTreasuryView;

public final class AllianceTreasuryTabController extends
		TabHostController<AllianceTreasuryView> {

	public AllianceTreasuryTabController() {
		super(AllianceTreasuryView.class);
	}

	@Override
	public void selectTab(int tabNumber) {
		switch (tabNumber) {
		case 0:
			AsyncServiceFactory.createAsyncService(
					AllianceTreasuryAsyncService.class,
					new TabServiceCallback(0)).loadDonate();
			break;
		case 1:
			AsyncServiceFactory.createAsyncService(
					AllianceTreasuryAsyncService.class,
					new TabServiceCallback(1)).loadAllDonations();
			break;
		// Any index other than 0 or 1 starts no request, so no result reaches the tab host.
		default:
			break;
		}
	}
}
