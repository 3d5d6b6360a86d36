/*
 * Loads the data for each tab of LanneTraTabsFragment through an async LanneTraService, with one
 * request per showTab call.
 */
package app.lannetra;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.lannetra.LanneTraService;

import app.controller.ForkedViewController;

public final class LanneTraPager extends ForkedViewController<LanneTraTabsFragment> {
    public LanneTraPager() {
        super(LanneTraTabsFragment.class);
    }

    /**
     * Tab 0 loads page 1 and tab 2 loads page 3, while the adapter keeps the 0-based id.
     */
    @Override
    public final void showTab(int tabId) {
        // The service pages are 1-based, the tabs 0-based
        AsyncServiceFactory.createAsyncService(LanneTraService.class, new ServiceResultAdapter(tabId)).loadLanneTra(tabId + 1);
    }
}
