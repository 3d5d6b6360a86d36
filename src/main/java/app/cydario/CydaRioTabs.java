/*
 * Tab controller for CydaRioEntity2 data: showTab loads a development and research tree through
 * CydaRioAsyncService, sending this instance's treeType together with a category that depends on
 * the tab index.
 */
package app.cydario;

import android.util.Log;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.cydaRio.CydaRioAsyncService;

import app.controller.ForkedViewController;
import techtreemodel.CydaRioEntity2;

public final class CydaRioTabs extends ForkedViewController<CydaRioEntity2> {
    /**
     * Tree kind sent as the first service argument; the factories use 1 for the economy tab and 2
     * for the military tab.
     */
    public final int treeType;

    public CydaRioTabs(int treeType) {
        super(CydaRioEntity2.class);
        this.treeType = treeType;
    }

    public static CydaRioTabs newEconomyTab() {
        return new CydaRioTabs(1);
    }

    public static CydaRioTabs newMilitaryTab() {
        return new CydaRioTabs(2);
    }

    @Override
    public final void showTab(int targetIndex) {
        Log.d("test", "changeTab() targetIndex = " + targetIndex);

        int treeType = this.treeType;

        // Index 0 requests category 1 and index 1 requests category 2, each with a result adapter
        // built from that same index; any other index loads nothing.
        switch (targetIndex) {
            case 0:
                Log.d("test", "loadEconomyTree()");
                AsyncServiceFactory.createAsyncService(CydaRioAsyncService.class, new ServiceResultAdapter(0))
                        .loadDevelopmentAndResearchTree(treeType, 1);
                break;
            case 1:
                Log.d("test", "loadMilitaryTree()");
                AsyncServiceFactory.createAsyncService(CydaRioAsyncService.class, new ServiceResultAdapter(1))
                        .loadDevelopmentAndResearchTree(treeType, 2);
                break;
        }

    }
}
