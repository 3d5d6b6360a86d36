/*
 * Starts the load for the selected tab of the diamond treasury screen. Tab 0 loads through the
 * actions service and tab 1 through the quotas service. Each is given a TabServiceCallback with
 * the matching index, so results land on the tab that asked for them.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.treasury.diamonds;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.treasury.diamonds.AllianceDiamondsTreasuryActionsService;
import org.pelrirel.android.v6.mvc.service.alliance.treasury.diamonds.AllianceDiamondsTreasuryQuotasService;
import org.pelrirel.android.v6.mvc.view.alliance.treasury.diamonds.AllianceTreasuryView;

public final class AllianceDiamondTreasuryTabController extends TabHostController<AllianceTreasuryView> {

	public AllianceDiamondTreasuryTabController() {
		super(AllianceTreasuryView.class);
	}

	@Override
	public void selectTab(int tabAction) {
		switch (tabAction) {
			case 0:
				// All cases of a switch share one scope, so the two local service variables need
				// different names.
				AllianceDiamondsTreasuryActionsService allianceDiamondsTreasuryActionsService = AsyncServiceFactory.createAsyncService(AllianceDiamondsTreasuryActionsService.class, new TabServiceCallback(0));
				allianceDiamondsTreasuryActionsService.load();
				break;
			case 1:
				AllianceDiamondsTreasuryQuotasService allianceDiamondsTreasuryQuotasService = AsyncServiceFactory.createAsyncService(AllianceDiamondsTreasuryQuotasService.class, new TabServiceCallback(1));
				allianceDiamondsTreasuryQuotasService.load();
				break;
			// Any other tab index starts no request.
			default:
				break;
		}
	}
}
