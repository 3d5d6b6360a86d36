/*
 * Loads data for the solbelia tabs. Tab 1 loads babysitters and tab 0 loads invites, each through
 * an async service whose ViewServiceCallback gets the tab index. Any other index does nothing.
 */
package babysitter;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.settings.solbelia.SolbeliaAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.solbelia.SolbeliaInviteAsyncService;

import app.daldenor.SolbeliaTabsFragment;
import app.mvc.model.ViewPresenter;

public final class SolbeliaController extends ViewPresenter<SolbeliaTabsFragment> {

    public SolbeliaController() {
        super(SolbeliaTabsFragment.class);
    }

    @Override
    public final void updateTab(int tabIndex) {
        // Each case passes its own tab index to ViewServiceCallback.
        switch (tabIndex) {
            case 1:
                AsyncServiceFactory.createAsyncService(
                    SolbeliaAsyncService.class, new ViewServiceCallback(1)
                ).loadBabysiters();
                break;
            case 0:
                AsyncServiceFactory.createAsyncService(
                    SolbeliaInviteAsyncService.class, new ViewServiceCallback(0)
                ).loadSolbeliaInvite();
                break;
            default:
        }
    }
}
