package social;

import app.mvc.model.ViewPresenter;
import profile.ProfileTabsFragment;
import avatars.ForkedProfileView;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;

/**
 * Profile tabs presenter, linked to ForkedProfileView by the annotation.
 */
@ViewForked(ForkedProfileView.class)
public final class SocialViewController extends ViewPresenter<ProfileTabsFragment> {

	public SocialViewController() {
		super(ProfileTabsFragment.class);
	}

	@Override
	public final void updateTab(int tabId) {
		// Reloads the tab in the view; no service call is made here.
		view.reloadTab(null, tabId);
	}
}
