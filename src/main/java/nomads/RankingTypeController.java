/*
 * Loads the special ranking for a tab: indexes 0, 1 and 2 map to the types raider, defender and
 * strategist. Page 1 of that ranking is requested through a new service whose ViewServiceCallback
 * is built from the tab index.
 */
package nomads;

import app.mvc.model.ViewPresenter;
import app.nomads2.NomadsSpecialRankingFragment;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.nomads.NomadsAsyncService;

public final class RankingTypeController extends ViewPresenter<NomadsSpecialRankingFragment> {

    public RankingTypeController() {
        super(NomadsSpecialRankingFragment.class);
    }

    @Override
    public void updateTab(int index) {
        String type;
        switch (index) {
            case 0:
                type = "raider";
                break;
            case 1:
                type = "defender";
                break;
            case 2:
                type = "strategist";
                break;
            // Unlike NomadsController.updateTab, an unknown index still sends a request, with an
            // empty type.
            default:
                type = "";
        }
        final NomadsAsyncService invasionService = AsyncServiceFactory.createAsyncService(NomadsAsyncService.class, new ViewServiceCallback(index));
        invasionService.loadSpecialRanking(1, type);
    }
}
