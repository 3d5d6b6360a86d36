/*
 * Maps a tab index of MyProfileTabHostView to the profile request that fills it: index 0 loads the
 * profile and index 1 the description, each through a TabServiceCallback tagged with that index.
 */
package org.pelrirel.android.v6.mvc.controller.profile;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.view.profile.MyProfileTabHostView;

public class MyProfileTabHostController extends
		TabHostController<MyProfileTabHostView> {

	private static final int PLAYER_TAB = 0;
	private static final int DESCRIPTION_TAB = 1;

	public MyProfileTabHostController() {
		super(MyProfileTabHostView.class);
	}

	@Override
	public void selectTab(int targetIndex) {
		// Any index other than 0 or 1 falls through both cases, and no request is made.
		switch (targetIndex) {
		case PLAYER_TAB:
			loadProfile();
			break;
		case DESCRIPTION_TAB:
			loadDescription();
			break;
		}
	}

	private void loadProfile() {
		// A new service is built per selection, so switching tabs twice sends two requests.
		ProfileAsyncService service = AsyncServiceFactory.createAsyncService(
				ProfileAsyncService.class, new TabServiceCallback(
						PLAYER_TAB));
		service.loadMyProfile();
	}

	private void loadDescription() {
		ProfileAsyncService service = AsyncServiceFactory.createAsyncService(
				ProfileAsyncService.class, new TabServiceCallback(
						DESCRIPTION_TAB));
		service.loadMyProfileDescription();
	}
}
