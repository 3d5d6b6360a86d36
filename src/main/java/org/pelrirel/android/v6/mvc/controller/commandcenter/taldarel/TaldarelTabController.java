/*
 * Loads the data for the selected Taldarel tab. Index 0 starts the capitulation load and index 1
 * the history load. Each load gets a service whose TabServiceCallback carries the tab index. Any
 * other index starts nothing.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.taldarel;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.taldarel.TaldarelAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.taldarel.TaldarelTabsView;

public final class TaldarelTabController extends
        TabHostController<TaldarelTabsView> {
    public TaldarelTabController() {
        super(TaldarelTabsView.class);
    }

    @Override
    public void selectTab(int selectedTabIndex) {
        switch (selectedTabIndex) {
            case 0: {
                createService(0).capitulateLoad();
                break;
            }
            case 1: {
                createService(1).capitulateHistoryLoad();
                break;
            }
        }
    }

    /**
     * A new service is built per selection, and the index given to TabServiceCallback ties its
     * reply to that tab.
     */
    private TaldarelAsyncService createService(int index) {
        return AsyncServiceFactory.createAsyncService(
                TaldarelAsyncService.class, new TabServiceCallback(index));
    }
}
