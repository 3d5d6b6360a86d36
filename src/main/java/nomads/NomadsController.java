/*
 * Starts asynchronous loads for the three nomad invasion pages: index 0 loads the rules, 1 the
 * rewards and 2 the schedule. updateTab routes each result through a ViewServiceCallback that
 * carries the tab index, while loadNomadsPage uses a page-specific callback wrapping the
 * presenter's callback. Every call creates its own service instance, and any other index starts
 * nothing.
 */
package nomads;

import app.mvc.model.ViewPresenter;
import app.nomads2.NomadInvasionFragment;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.nomads.NomadsAsyncService;

public final class NomadsController extends ViewPresenter<NomadInvasionFragment> {

    public NomadsController() {
        super(NomadInvasionFragment.class);
    }

    @Override
    public void updateTab(int index) {
        switch (index) {
            case 0:
                final NomadsAsyncService invasionService20 = AsyncServiceFactory.createAsyncService(NomadsAsyncService.class, new ViewServiceCallback(index));
                invasionService20.loadNomadsRules();
                break;
            case 1:
                final NomadsAsyncService invasionService21 = AsyncServiceFactory.createAsyncService(NomadsAsyncService.class, new ViewServiceCallback(index));
                invasionService21.loadNomadsRewards();
                break;
            case 2:
                final NomadsAsyncService invasionService22 = AsyncServiceFactory.createAsyncService(NomadsAsyncService.class, new ViewServiceCallback(index));
                invasionService22.loadNomadsSchedule();
                break;
        }
    }

    /**
     * Same index-to-request mapping as updateTab, but each result goes to a ScheduleCallback,
     * RewardsCallback or RulesCallback instead of the index-tagged view callback.
     */
    public void loadNomadsPage(int index) {
        switch (index) {
            case 2: {
                final NomadsAsyncService invasionService3 = AsyncServiceFactory.createAsyncService(NomadsAsyncService.class, new ScheduleCallback(callback));
                invasionService3.loadNomadsSchedule();
            }
            break;
            case 1: {
                final NomadsAsyncService invasionService2 = AsyncServiceFactory.createAsyncService(NomadsAsyncService.class, new RewardsCallback(callback));
                invasionService2.loadNomadsRewards();
            }
            break;
            case 0: {
                final NomadsAsyncService invasionService1 = AsyncServiceFactory.createAsyncService(NomadsAsyncService.class, new RulesCallback(callback));
                invasionService1.loadNomadsRules();
            }
            break;
        }
    }
}
