/*
 * Controller bound to HelpTabsFragment that, whenever a tab is shown, starts the asynchronous load
 * for that tab through HelpAsyncService, with each result going to a ServiceResultAdapter.
 */
package help;

import app.help.view.HelpTabsFragment;
import app.controller.ForkedViewController;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.help.HelpAsyncService;

public final class HelpTicketsLoader extends ForkedViewController<HelpTabsFragment> {
    public HelpTicketsLoader() {
        super(HelpTabsFragment.class);
    }

    // Loads the ticket list that belongs to the selected tab.
    @Override
    public final void showTab(int tabIndex) {
        // Index 0 calls loadOwnTickets and index 1 calls loadAskPlayerTicketsList(0), each with a
        // ServiceResultAdapter given the same index; any other index, such as 2, starts no call.
        switch (tabIndex) {
            case 0:
                AsyncServiceFactory.createAsyncService(
                        HelpAsyncService.class, new ServiceResultAdapter(0)).loadOwnTickets();
                break;
            case 1:
                AsyncServiceFactory.createAsyncService(
                        HelpAsyncService.class, new ServiceResultAdapter(1)).loadAskPlayerTicketsList(0);
                break;
        }
    }
}
