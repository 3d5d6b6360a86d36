/*
 * Tab host for AllianceDiplomacyTabsView with three tabs: tab 0 loads current relations, and tabs
 * 1 and 2 load invitation lists through the private loadInvites. Each tab load gets a
 * TabServiceCallback tagged with its index, so the result goes to the matching tab. loadAlliance
 * works outside the tabs and shows AllianceHomeView through callback.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.diplomacy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.AllianceHomeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.AllianceHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.diplomacy.AllianceDiplomacyCurrentAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.diplomacy.AllianceDiplomacyReceivedSentAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.diplomacy.AllianceDiplomacyTabsView;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceHomeView;

public final class DiplomacyTabController extends TabHostController<AllianceDiplomacyTabsView> {
	
	public DiplomacyTabController() {
		super(AllianceDiplomacyTabsView.class);
	}

	@Override
	public final void selectTab(int index) {
		// Indexes outside 0 to 2 match no case and load nothing.
		switch (index) {
		case 0:
			final AllianceDiplomacyCurrentAsyncService asyncService = AsyncServiceFactory.createAsyncService(
					AllianceDiplomacyCurrentAsyncService.class, new TabServiceCallback(0));
			asyncService.load();
			break;
		case 1:
			loadInvites(true);
			break;
		case 2:
			loadInvites(false);
			break;
		}
	}
	
	/**
	 * The result is cast unchecked to AllianceHomeEntity and dropped when callback is null.
	 */
	public final void loadAlliance() {
		AllianceHomeAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				AllianceHomeAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel viewAndModel = new ViewAndModel<AllianceHomeEntity>(
									AllianceHomeView.class, (AllianceHomeEntity) result);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		asyncService.loadAlliance();
	}
	
	private void loadInvites(boolean getReceivedInvites) {
		// Maps the flag back to its tab index, true to 1 and false to 2, matching the cases in
		// selectTab so the TabServiceCallback fills the tab that asked.
		int tabOrder = getReceivedInvites ? 1 : 2;
		AllianceDiplomacyReceivedSentAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				AllianceDiplomacyReceivedSentAsyncService.class, new TabServiceCallback(tabOrder));
		asyncService.loadReceivedSend(getReceivedInvites);
	}
}
