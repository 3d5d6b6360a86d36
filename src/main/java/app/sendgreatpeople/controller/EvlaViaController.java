package app.sendgreatpeople.controller;

import app.controller.ForkedViewController;
import org.pelrirel.android.v6.mvc.view.evlavia.EvlaViaFragment;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.evlavia.EvlaViaAsyncService;

/**
 * Controller of the world boss tabs. The rewards, player ranking and alliance ranking tabs load the
 * first page of server tabs 1, 2 and 3; the rules tab (index 3) is shown without a request.
 */
public final class EvlaViaController extends ForkedViewController<EvlaViaFragment> {

    public EvlaViaController() {
        super(EvlaViaFragment.class);
    }

    @Override
    public final void showTab(int tabIndex) {
        if (tabIndex < 3) {
            AsyncServiceFactory.createAsyncService(EvlaViaAsyncService.class, new ServiceResultAdapter(tabIndex))
                    .loadActiveEvlaVia(tabIndex + 1, 1);
        } else if (resultHandler != null) {
            resultHandler.onItemResult(null, tabIndex);
        }
    }
}
