/*
 * Loads the tabs of EspionageTabsFragment. Each tab index triggers its own
 * EspionageTabAsyncService request. The request is paired with a ServiceResultAdapter built from
 * that same index.
 */
package app.spy.callback;

import app.controller.ForkedViewController;
import app.spy.EspionageTabsFragment;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageTabAsyncService;

public final class EspionageTabController extends ForkedViewController<EspionageTabsFragment> {

    /**
     * When true, tab 0 loads the espionage log instead of the regular espionage tab; tabs 1 and 2
     * ignore this flag.
     */
    public boolean loadLog;

    public EspionageTabController() {
        super(EspionageTabsFragment.class);
    }

    @Override
    public final void showTab(int tabIndex) {
        EspionageTabAsyncService service;
        // Indices outside 0 to 2 match no case, so nothing is loaded.
        switch (tabIndex) {
            case 0:
                service = AsyncServiceFactory.createAsyncService(EspionageTabAsyncService.class, new ServiceResultAdapter(0));
                if (loadLog) {
                    service.loadEspionageLog(true);
                } else {
                    service.loadEspionageTab(0);
                }
                break;
            case 1:
                service = AsyncServiceFactory.createAsyncService(EspionageTabAsyncService.class, new ServiceResultAdapter(1));
                service.loadCounterEspionageTab();
                break;
            case 2:
                service = AsyncServiceFactory.createAsyncService(EspionageTabAsyncService.class, new ServiceResultAdapter(2));
                service.loadScoutingTab();
                break;
        }

    }
}
