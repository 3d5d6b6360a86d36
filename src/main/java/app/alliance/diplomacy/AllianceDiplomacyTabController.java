/*
 * Loads the data for one diplomacy tab by choosing the async service and the call that match the
 * tab index. Each result goes to a ServiceResultAdapter built with that same index. The view type
 * AllianceDiplomacyTabsView is given to ForkedViewController when the controller is constructed.
 */
package app.alliance.diplomacy;

import app.controller.ForkedViewController;
import org.pelrirel.android.v6.mvc.view.alliance.diplomacy.AllianceDiplomacyTabsView;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.diplomacy.AllianceDiplomacyCurrentAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.diplomacy.AllianceDiplomacyReceivedSentAsyncService;

public final class AllianceDiplomacyTabController extends ForkedViewController<AllianceDiplomacyTabsView> {
    public AllianceDiplomacyTabController() {
        super(AllianceDiplomacyTabsView.class);
    }

    @Override
    public final void showTab(int tabId) {
        // Tab 0 uses the current-diplomacy service. Tabs 1 and 2 share one service and differ only
        // in the flag passed to loadReceivedSend: true for tab 1, false for tab 2. Any other index
        // matches no case, so no load starts.
        switch (tabId) {
            case 0:
                AsyncServiceFactory.createAsyncService(AllianceDiplomacyCurrentAsyncService.class, new ServiceResultAdapter(0)).load();
                break;
            case 1:
                AsyncServiceFactory.createAsyncService(AllianceDiplomacyReceivedSentAsyncService.class, new ServiceResultAdapter(1)).loadReceivedSend(true);
                break;
            case 2:
                AsyncServiceFactory.createAsyncService(AllianceDiplomacyReceivedSentAsyncService.class, new ServiceResultAdapter(2)).loadReceivedSend(false);
                break;
        }
    }
}
