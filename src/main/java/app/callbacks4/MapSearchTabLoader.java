/*
 * Loads data for one map search tab per call: showTab picks, by tab index, which service class to
 * create through AsyncServiceFactory and which single method to call on it, and passes the factory
 * a new ServiceResultAdapter built with that same index. No state is kept between calls, so each
 * showTab call creates a new service and adapter and starts a new request.
 */
package app.callbacks4;

import app.controller.ForkedViewController;
import app.mapsearch.MapSearchView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchTabDetailsService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchTabMyAllianceService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchTabScoutingService;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchFragment;

/**
 * Each tab of MapSearchView is filled by its own service. Each service's adapter is built with
 * that tab's index.
 */
@ViewForked(MapSearchView.class)
public class MapSearchTabLoader extends ForkedViewController<MapSearchFragment> {
    public MapSearchTabLoader() {
        // The controller is typed to MapSearchFragment, while the ViewForked annotation names
        // MapSearchView.
        super(MapSearchFragment.class);
    }

    @Override
    public void showTab(int index) {
        switch (index) {
            // Tab 0 calls mapSearchDetails on the details service, passing false.
            case 0:
                AsyncServiceFactory
                        .createAsyncService(MapSearchTabDetailsService.class,
                                new ServiceResultAdapter(0))
                        .mapSearchDetails(false);
                break;
            // Tab 1 calls myAlliance on the alliance tab service.
            case 1:
                AsyncServiceFactory
                        .createAsyncService(MapSearchTabMyAllianceService.class,
                                new ServiceResultAdapter(1))
                        .myAlliance();
                break;
            // Tab 2 calls mapScouting on the scouting service.
            case 2:
                AsyncServiceFactory
                        .createAsyncService(MapSearchTabScoutingService.class,
                                new ServiceResultAdapter(2))
                        .mapScouting();
                break;
            // Any other index, negatives included, starts no request.
            default:
                break;
        }

    }
}
