package app.profile.avatars.controller;

import app.controller.ForkedViewController;
import app.profile.AvatarPickerFragment;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;

/**
 * Controller of the avatar picker tabs. Tab i shows the avatars of type i + 1; a picker opened
 * with "requested_type" 101 has that single tab.
 */
public final class AvatarsController extends ForkedViewController<AvatarPickerFragment> {

    public AvatarsController() {
        super(AvatarPickerFragment.class);
    }

    @Override
    public final void showTab(int tabIndex) {
        int type = extras != null && extras.getInt("requested_type", 0) == 101 ? 101 : tabIndex + 1;
        AsyncServiceFactory.createAsyncService(ProfileAsyncService.class, new ServiceResultAdapter(tabIndex))
                .loadAvatars(type);
    }
}
