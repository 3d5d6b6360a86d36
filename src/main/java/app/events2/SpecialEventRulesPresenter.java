/*
 * Controls the tabs of SpecialEventRulesView. showTab creates a new SpecialEventAsyncService with
 * a ServiceResultAdapter that receives the tab id, then calls the loader for that tab.
 */
package app.events2;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.events.SpecialEventAsyncService;

import app.controller.ForkedViewController;

import app.events.rules.SpecialEventRulesView;

public final class SpecialEventRulesPresenter extends ForkedViewController<SpecialEventRulesView> {
    public SpecialEventRulesPresenter() {
        super(SpecialEventRulesView.class);
    }

    @Override
    public final void showTab(int id) {
        // tab 0 loads the rules, tab 1 the ranking
        switch (id) {
            case 0:
                // Each tab switch builds a separate service and adapter, so earlier requests are
                // not reused.
                AsyncServiceFactory.createAsyncService(SpecialEventAsyncService.class, new ServiceResultAdapter(id)).loadSpecialEventRules();
                return;
            case 1:
                // The ranking load is always started with the argument 0.
                AsyncServiceFactory.createAsyncService(SpecialEventAsyncService.class, new ServiceResultAdapter(id)).loadSpecialEventRanking(0);
                return;
            // Tab ids other than 0 and 1 are ignored, and no service is created.
            default:
                return;
        }
    }
}
