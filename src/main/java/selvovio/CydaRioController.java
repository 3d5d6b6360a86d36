/*
 * Loads development and research trees for the tab fragment. The level fixed at construction, 1
 * from createEconomy or 2 from createMilitary, is sent with every request. The tab index picks the
 * second argument: tab 0 sends 1 and tab 1 sends 2. Each tab change creates a new service with a
 * ViewServiceCallback built from the index, and any other index only logs.
 */
package selvovio;

import android.util.Log;

import app.mvc.model.ViewPresenter;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.cydaRio.CydaRioAsyncService;
import ui.cydario.CydaRioTabsFragment;

public final class CydaRioController extends ViewPresenter<CydaRioTabsFragment> {
    public final int treeLevel;

    public CydaRioController(int treeLevel) {
        super(CydaRioTabsFragment.class);
        this.treeLevel = treeLevel;
    }

    public static CydaRioController createEconomy() {
        return new CydaRioController(1);
    }

    public static CydaRioController createMilitary() {
        return new CydaRioController(2);
    }

    @Override
    public void updateTab(int index) {
        Log.d("test", "changeTab() targetIndex = " + index);
        // For example, a controller from createMilitary on tab 0 calls
        // loadDevelopmentAndResearchTree(2, 1).
        switch (index) {
            case 0:
                Log.d("test", "loadEconomyTree()");
                CydaRioAsyncService service = AsyncServiceFactory.createAsyncService(CydaRioAsyncService.class, new ViewServiceCallback(index));
                service.loadDevelopmentAndResearchTree(treeLevel, 1);
                break;
            case 1:
                Log.d("test", "loadMilitaryTree()");
                CydaRioAsyncService service2 = AsyncServiceFactory.createAsyncService(CydaRioAsyncService.class, new ViewServiceCallback(index));
                service2.loadDevelopmentAndResearchTree(treeLevel, 2);
                break;
        }
    }
}
