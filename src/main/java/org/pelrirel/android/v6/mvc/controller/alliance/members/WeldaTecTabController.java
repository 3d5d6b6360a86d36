/*
 * Tab host for AllianceMemberArmiesView whose two tabs both reload the armies of the user named in
 * tabParams.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.members;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.WeldaTecAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMemberArmiesView;

public final class WeldaTecTabController extends TabHostController<AllianceMemberArmiesView> {

	public WeldaTecTabController() {
		super(AllianceMemberArmiesView.class);
	}

	@Override
	public final void selectTab(int index) {
		// Indexes 0 and 1 run the same request and differ only in the index given to
		// TabServiceCallback. Any other index does nothing.
		switch (index) {
		case 0:
			loadArmiesTab(0);
			break;
		case 1:
			loadArmiesTab(1);
			break;
		}
	}

	private void loadArmiesTab(int index) {
		// tabParams must hold "userId", or a null id is sent.
		String userId = tabParams.getString("userId");
		WeldaTecAsyncService service = AsyncServiceFactory
				.createAsyncService(WeldaTecAsyncService.class, new TabServiceCallback(
						index));
		service.loadArmies(userId);
	}
}
