package org.pelrirel.android.v6.mvc.controller.ac;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.view.profile.ProfileFragment;

public final class ProfileViewController extends TabHostController<ProfileFragment> {

	public ProfileViewController() {
		super(ProfileFragment.class);
	}

	/**
	 * Tabs switch locally through controller.showTab with no args, and no service request is made.
	 */
	@Override
	public void selectTab(int index) {
		controller.showTab(index, null);
	}

}
