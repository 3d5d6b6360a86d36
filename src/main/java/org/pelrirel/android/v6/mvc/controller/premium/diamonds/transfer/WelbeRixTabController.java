/*
 * Binds the WelbeRix tab host to WelbeRixTabsView and starts the request for the selected tab,
 * using a TabServiceCallback tagged with that tab's id.
 */
package org.pelrirel.android.v6.mvc.controller.premium.diamonds.transfer;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.diamonds.transfer.WelbeRixAsyncService;
import org.pelrirel.android.v6.mvc.view.premium.transfer.WelbeRixTabsView;

public final class WelbeRixTabController extends TabHostController<WelbeRixTabsView> {

    public WelbeRixTabController() {
        super(WelbeRixTabsView.class);
    }

    @Override
    public final void selectTab(int tabId) {
        // Tab 0 loads the get page and tab 1 the send page. Any other id falls through the switch
        // and starts no request.
        switch (tabId) {
            case 0:
                WelbeRixAsyncService service1 = AsyncServiceFactory.createAsyncService(WelbeRixAsyncService.class,
                        new TabServiceCallback(0));
                service1.loadGet();
                break;
            case 1:
                WelbeRixAsyncService service2 = AsyncServiceFactory.createAsyncService(WelbeRixAsyncService.class,
                        new TabServiceCallback(1));
                service2.loadSend();
                break;
        }
    }

}
