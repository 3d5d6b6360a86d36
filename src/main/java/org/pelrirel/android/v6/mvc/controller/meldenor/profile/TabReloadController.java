/*
 * Reloads one tab of the person-profile screen at a time: selectTab reads personId from the
 * inherited tabParams and starts the matching request with a TabServiceCallback given the same
 * index.
 */
package org.pelrirel.android.v6.mvc.controller.meldenor.profile;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.profile.GeneralGovernorTabAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.view.meldenor.profile.GreatPersonProfileView;

public final class TabReloadController extends TabHostController<GreatPersonProfileView> {

	public TabReloadController() {
		super(GreatPersonProfileView.class);
	}

	// Tabs: 0 = profile, 1 = governor, 2 = general
	@Override
	public final void selectTab(int index) {
		// Indices other than 0, 1 and 2 match no case and start no request; personId is read
		// afresh on each call, and Bundle.getInt yields 0 if the key is absent.
		switch (index) {
			case 0:
				int id1 = tabParams.getInt("personId");
				AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
						new TabServiceCallback(0)).loadProfile(id1);
				break;

			case 1:
				int id2 = tabParams.getInt("personId");
				AsyncServiceFactory.createAsyncService(GeneralGovernorTabAsyncService.class,
						new TabServiceCallback(1)).loadGovernorTab(id2);
				break;

			case 2:
				int id3 = tabParams.getInt("personId");
				AsyncServiceFactory.createAsyncService(GeneralGovernorTabAsyncService.class,
						new TabServiceCallback(2)).loadGeneralTab(id3);
				break;
		}
	}
}
