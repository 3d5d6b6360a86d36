package app.profile.controller;

import app.controller.ForkedViewController;
import app.profile2.MilitaryProfileFragment;
import app.profile.ProfileTabsFragment;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;

/**
 * Controller of the profile screen and of its tabs (military profile, badges, levels). Selecting a
 * tab loads the profile again for that tab: the player's own with "is_own_profile", another
 * player's by "userId".
 */
public final class ProfileController extends ForkedViewController<ProfileTabsFragment> {

    /**
     * The military profile tab, set by that tab; invite results are handed to it.
     */
    public MilitaryProfileFragment profileView;

    public ProfileController() {
        super(ProfileTabsFragment.class);
    }

    @Override
    public final void showTab(int tabIndex) {
        ProfileAsyncService service = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
                new ServiceResultAdapter(tabIndex));
        if (extras == null || extras.getBoolean("is_own_profile", true)) {
            service.loadMyProfile();
        } else {
            service.loadOtherProfile(extras.getInt("userId"));
        }
    }
}
