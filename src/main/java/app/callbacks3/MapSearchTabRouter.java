/*
 * Presenter for MapSearchFragment that maps a selected tab position to one service call. Each
 * position creates its service through AsyncServiceFactory. Each call gets a ViewServiceCallback
 * built with the same index as the position.
 */
package app.callbacks3;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchTabDetailsService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchTabMyAllianceService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchTabScoutingService;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchFragment;

import app.mapsearch.MapSearchView;
import app.mvc.model.ViewPresenter;
import app.mvc.model.ViewPresenter.ViewServiceCallback;

@ViewForked(MapSearchView.class)
public class MapSearchTabRouter extends ViewPresenter<MapSearchFragment> {
    /**
     * Hands MapSearchFragment.class to ViewPresenter, matching the type parameter of this
     * presenter.
     */
    public MapSearchTabRouter() {
        super(MapSearchFragment.class);
    }

    @Override
    public void updateTab(int position) {
        // Only positions 0, 1 and 2 start a service. Any other value, such as -1 or 3, falls
        // through the switch and starts nothing.
        switch (position) {
            case 0:
                // Position 0 creates MapSearchTabDetailsService and calls mapSearchDetails with
                // false. Position 1 calls myAlliance and position 2 calls mapScouting, each on its
                // own service.
                AsyncServiceFactory.createAsyncService(MapSearchTabDetailsService.class,
                        new ViewServiceCallback(0)).mapSearchDetails(false);
                break;
            case 1:
                AsyncServiceFactory.createAsyncService(MapSearchTabMyAllianceService.class,
                        new ViewServiceCallback(1)).myAlliance();
                break;
            case 2:
                AsyncServiceFactory.createAsyncService(MapSearchTabScoutingService.class,
                        new ViewServiceCallback(2)).mapScouting();
        }
    }
}
