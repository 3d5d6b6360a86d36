/*
 * Loads the content of each tab in the AskFriendFragment tab host when that tab is selected. Each
 * selection builds a fresh HelpAsyncService with a TabServiceCallback for the chosen index, so the
 * reply is tied to the tab that asked for it.
 */
package org.pelrirel.android.v6.mvc.controller.help;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.help.HelpAsyncService;
import org.pelrirel.android.v6.mvc.view.help.AskFriendFragment;

public final class HelpTicketsController extends TabHostController<AskFriendFragment> {
    public HelpTicketsController() {
        super(AskFriendFragment.class);
    }

    @Override
    public final void selectTab(int targetIndex) {
        // Only indexes 0 and 1 are handled; any other index matches no case, so no request is sent
        // and nothing is delivered.
        switch (targetIndex) {
            case 0:
                HelpAsyncService helpAsyncService = AsyncServiceFactory
                        .createAsyncService(HelpAsyncService.class, new TabServiceCallback
                                (targetIndex));
                helpAsyncService.loadOwnTickets();
                break;
            case 1:
                HelpAsyncService helpAsyncService1 = AsyncServiceFactory
                        .createAsyncService(HelpAsyncService.class, new TabServiceCallback
                                (targetIndex));
                // The ask-player tab always starts from page 0; later pages are requested
                // elsewhere.
                helpAsyncService1.loadAskPlayerTicketsList(0);
                break;
        }
    }
}
