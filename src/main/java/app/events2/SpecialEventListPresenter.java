/*
 * Controls the tabs of SpecialEventListView. showTab starts a fresh SpecialEventAsyncService for
 * the chosen tab, giving it a new ServiceResultAdapter that receives the tab id, and then calls
 * the matching load method.
 */
package app.events2;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.events.SpecialEventAsyncService;

import app.controller.ForkedViewController;

import app.events.list.SpecialEventListView;

public final class SpecialEventListPresenter extends ForkedViewController<SpecialEventListView> {
    public SpecialEventListPresenter() {
        super(SpecialEventListView.class);
    }

    @Override
    public final void showTab(int id) {
        // tab 0 loads the rules, tab 1 the ranking
        switch (id) {
            case 0:
                // Each call creates its own service and adapter, so repeated tab switches start
                // independent requests.
                AsyncServiceFactory.createAsyncService(SpecialEventAsyncService.class, new ServiceResultAdapter(id)).loadSpecialEventRules();
                return;
            case 1:
                // The ranking is always loaded with the argument 0 from here.
                AsyncServiceFactory.createAsyncService(SpecialEventAsyncService.class, new ServiceResultAdapter(id)).loadSpecialEventRanking(0);
                return;
            // Any tab id other than 0 or 1 starts no request.
            default:
                return;
        }
    }
}
