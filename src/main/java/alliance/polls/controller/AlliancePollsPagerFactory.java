/*
 * Starts the poll load for the selected tab. Tab 0 loads current polls and tab 1 loads archived
 * polls, each through an async service built by the service factory with a new ViewServiceCallback
 * that carries the tab index.
 */
package alliance.polls.controller;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.polls.AlliancePollsArchiveAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.polls.AlliancePollsCurrentAsyncService;

import alliance.polls.ui.AlliancePollsTabFragment;

import app.mvc.model.ViewPresenter;

public final class AlliancePollsPagerFactory extends ViewPresenter<AlliancePollsTabFragment> {

    public AlliancePollsPagerFactory() {
        super(AlliancePollsTabFragment.class);
    }

    @Override
    public final void updateTab(int selectedTab) {
        switch (selectedTab) {
            case 0:
                AsyncServiceFactory.createAsyncService(AlliancePollsCurrentAsyncService.class,
                        new ViewServiceCallback(selectedTab)).loadCurrentPolls();
                return;
            case 1:
                AsyncServiceFactory.createAsyncService(AlliancePollsArchiveAsyncService.class,
                        new ViewServiceCallback(selectedTab)).loadArchivePolls();
                return;
            // Any index other than 0 or 1 starts no request and produces no callback.
            default:
                return;
        }
    }
}
