/*
 * Loads avatar lists for AvatarChooseFragment by asking ProfileAsyncService for the selected tab.
 * The result comes back through a ViewServiceCallback that carries the tab number.
 */
package app.avatar;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;

import ui.avatars.AvatarChooseFragment;

import app.mvc.model.ViewPresenter;

public final class AvatarsLoader extends ViewPresenter<AvatarChooseFragment> {

	public AvatarsLoader() {
		super(AvatarChooseFragment.class);
	}

	/**
	 * Tab 1 becomes loadAvatars(2), tab 2 becomes loadAvatars(3), and any other tab, including 0,
	 * becomes loadAvatars(1).
	 */
	@Override
	public final void updateTab(int tab) {
		((ProfileAsyncService) AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
				new ViewServiceCallback(tab))).loadAvatars(tab == 1? 2 : tab == 2 ? 3 : 1);
	}
}
