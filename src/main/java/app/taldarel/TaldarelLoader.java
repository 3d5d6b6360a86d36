/*
 * Loads the tabs of TaldarelTabsFragment. showTab creates a new TaldarelAsyncService through
 * AsyncServiceFactory, passes it a ServiceResultAdapter tagged with the tab number and starts that
 * tab's request, so each call makes its own service instance.
 */
package app.taldarel;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.taldarel.TaldarelAsyncService;

import velnovik.TaldarelTabsFragment;
import app.controller.ForkedViewController;

public final class TaldarelLoader extends ForkedViewController<TaldarelTabsFragment> {
    public TaldarelLoader() {
        super(TaldarelTabsFragment.class);
    }

    @Override
    public void showTab(int index) {
        // Only tabs 0 and 1 load anything. Tab 0 loads the taldarel screen and tab 1 the
        // history. Any other index sends no request.
        if (index != 0) {
            if (index == 1) {
                Class service = TaldarelAsyncService.class;
                // The adapter is given the literal 1, which equals the only index that reaches
                // this branch, so results are tagged for tab 1.
                ServiceResultAdapter callback = new ServiceResultAdapter(1);
                TaldarelAsyncService asyncService = (TaldarelAsyncService) AsyncServiceFactory.createAsyncService(service, callback);
                asyncService.capitulateHistoryLoad();
            }
        } else {
            Class service = TaldarelAsyncService.class;
            // This is the same setup as tab 1 except for adapter tag 0 and the capitulateLoad
            // call.
            ServiceResultAdapter callback = new ServiceResultAdapter(0);
            TaldarelAsyncService asyncService = (TaldarelAsyncService) AsyncServiceFactory.createAsyncService(service, callback);
            asyncService.capitulateLoad();
        }
    }
}
