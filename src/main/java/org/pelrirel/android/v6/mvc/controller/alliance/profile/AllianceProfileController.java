/*
 * Feeds the alliance profile tab host: tab 0 calls loadMembers on WeldaTecAsyncService and tab 1
 * calls openOtherDalnoTo, both for the alliance held in allianceId.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.profile;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.description.DalnoToAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.members.WeldaTecAsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.view.alliance.profile.AllianceTabsView;

@ViewForked(org.pelrirel.android.v6.mvcfork.view.alliance.tabs.AllianceTabsView.class)
public class AllianceProfileController extends
		TabHostController<AllianceTabsView> {

	/**
	 * Must be assigned before selectTab runs; if it never is, both requests go out with the int
	 * default 0.
	 */
	public int allianceId;

	public AllianceProfileController() {
		super(AllianceTabsView.class);
	}

	@Override
	public final void selectTab(int index) {
		// Any index besides 0 and 1 starts no request, and each tab's callback is built with its
		// own index.
		switch (index) {
		case 0:
			WeldaTecAsyncService weldaTecAsyncService = AsyncServiceFactory
					.createAsyncService(WeldaTecAsyncService.class,
							new TabServiceCallback(0));
			weldaTecAsyncService.loadMembers(allianceId);
			break;
		case 1:
			DalnoToAsyncService dalnoToAsyncService = AsyncServiceFactory
					.createAsyncService(DalnoToAsyncService.class,
							new TabServiceCallback(1));
			dalnoToAsyncService
					.openOtherDalnoTo(allianceId);
			break;
		default:
			break;
		}
	}
}
