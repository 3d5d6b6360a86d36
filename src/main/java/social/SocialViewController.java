/*
 * Presenter for ProfileTabsFragment whose tab updates go straight to the view's reloadTab with
 * null as the first argument, without starting any service load.
 */
package social;

import app.mvc.model.ViewPresenter;
import app.profile.ProfileTabsFragment;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;

/**
 * Profile tabs presenter, linked to ui.avatars.ProfileTabsFragment by the annotation.
 */
@ViewForked(ui.avatars.ProfileTabsFragment.class)
public final class SocialViewController extends ViewPresenter<ProfileTabsFragment> {

	public SocialViewController() {
		super(ProfileTabsFragment.class);
	}

	@Override
	public final void updateTab(int tabId) {
		view.reloadTab(null, tabId);
	}
}
