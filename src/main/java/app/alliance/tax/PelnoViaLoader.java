/*
 * Serves the alliance tax screen's tabs. Each tab switch creates a new PelnoViaAsyncService and
 * asks it to load alliance taxes, and the reply is routed through a callback tagged with that
 * tab's index.
 */
package app.alliance.tax;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.tax.PelnoViaAsyncService;

import app.pelnovia.PelnoViaFragment;
import app.mvc.model.ViewPresenter;

/**
 * Loads alliance taxes into PelnoViaFragment, with one request per tab.
 */
public final class PelnoViaLoader extends ViewPresenter<PelnoViaFragment> {

    public PelnoViaLoader() {
        super(PelnoViaFragment.class);
    }

    @Override
    public void updateTab(int tab) {
        // Tabs 0 and 1 make the same service call and differ only in the index given to the
        // callback; any other index starts no request.
        switch (tab) {
            case 0:
                AsyncServiceFactory
                        .createAsyncService(PelnoViaAsyncService.class,
                                new ViewServiceCallback(0))
                        .loadAllianceTaxes();
                break;
            case 1:
                AsyncServiceFactory
                        .createAsyncService(PelnoViaAsyncService.class,
                                new ViewServiceCallback(1))
                        .loadAllianceTaxes();
                break;
        }
    }
}
