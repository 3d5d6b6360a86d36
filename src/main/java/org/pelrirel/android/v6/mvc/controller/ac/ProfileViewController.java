package org.pelrirel.android.v6.mvc.controller.ac;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import app.profile.ProfileTabsFragment;

public final class ProfileViewController extends TabHostController<ProfileTabsFragment> {

	public ProfileViewController() {
		super(ProfileTabsFragment.class);
	}

	/**
	 * Tabs switch locally: the tab listener gets the index with a null result, and no service
	 * request is made.
	 */
	@Override
	public void selectTab(int index) {
		new TabServiceCallback(index).onServiceResult(null);
	}

}
