/*
 * Loads a SylaTra tab by creating the asynchronous SylaTra service with a ServiceResultAdapter
 * built for that tab's index, then starting the load.
 */
package app.sylatra;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.boss.SylaTraAsyncService;

import alliance.boss.tabs.SylaTraFragment;
import app.controller.ForkedViewController;

public final class SylaTraLoader extends ForkedViewController<SylaTraFragment> {
    public SylaTraLoader() {
        super(SylaTraFragment.class);
    }

    @Override
    public void showTab(int index) {
        Class service = SylaTraAsyncService.class;
        ServiceResultAdapter callback = new ServiceResultAdapter(index);
        SylaTraAsyncService asyncService = (SylaTraAsyncService) AsyncServiceFactory.createAsyncService(service, callback);
        // The index is shifted by one, so tab 0 requests 1 and tab 2 requests 3.
        asyncService.loadSylaTra(1 + index);
    }
}
