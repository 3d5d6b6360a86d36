/*
 * Controller for the friends fragment that loads each tab's content when the tab is shown. Tab 0
 * requests the friends list and tab 1 the invite list, both with argument 0, each through a
 * ServiceResultAdapter built with that tab's index.
 */
package viber.relay;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.viber.ViberAsyncService;

import app.controller.ForkedViewController;

import viber.ViberFriendsFragment;

public final class ViberInviteController extends ForkedViewController<ViberFriendsFragment> {
    public ViberInviteController() {
        super(ViberFriendsFragment.class);
    }

    @Override
    public final void showTab(int index) {
        // Any other index starts no request.
        switch (index) {
            case 0:
                AsyncServiceFactory.createAsyncService(ViberAsyncService.class, new ServiceResultAdapter(0))
                                   .loadFriends(0);
                break;
            case 1:
                AsyncServiceFactory.createAsyncService(ViberAsyncService.class, new ServiceResultAdapter(1))
                                   .loadInviteList(0);
                break;
        }
    }
}
