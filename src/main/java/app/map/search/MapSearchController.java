/*
 * Starts map searches as async service calls, each paired with its own callback that routes the
 * result back through this controller.
 */
package app.map.search;

import app.controller.BaseScreenController;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchOtherAsyncService;
import org.pelrirel.android.v6.mvc.view.map.search.SearchParams;

public final class MapSearchController extends BaseScreenController {

    /**
     * The independent-search callback gets this controller and the inherited navigation listener,
     * so its result reaches this controller's updateListener.
     */
    public final void searchIndependent(int searchType, SearchParams[] params){
        AsyncServiceFactory.createAsyncService(MapSearchOtherAsyncService.class, new IndependentSearchCallback(this, navigationListener))
                .searchIndependent(searchType, params);
    }

    /**
     * The player search follows the same route but uses PlayersSearchCallback.
     */
    public final void mapSearchPlayersView(String query){
        AsyncServiceFactory.createAsyncService(MapSearchOtherAsyncService.class, new PlayersSearchCallback(this, navigationListener))
                .mapSearchPlayersView(query);
    }
}
