/*
 * Drives the tabs of MapSearchFragment by loading one tab's content per call. selectTab maps index
 * 0 to the details service, 1 to the my-alliance service and 2 to the scouting service. Each
 * service is created with a new TabServiceCallback that carries that index, and then its request
 * is sent.
 */
package org.pelrirel.android.v6.mvc.controller.mapsearch;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchTabDetailsService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchTabMyAllianceService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchTabScoutingService;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchFragment;
import org.pelrirel.android.v6.mvcfork.globalMap.GlobalMapSearchTabsFragment;

@ViewForked(GlobalMapSearchTabsFragment.class)
public class MapSearchTabController extends TabHostController<MapSearchFragment> {

    /**
     * Gives TabHostController the MapSearchFragment class, the same one named by the type
     * parameter.
     */
    public MapSearchTabController() {
        super(MapSearchFragment.class);
    }

    /**
     * Example: selectTab(1) creates MapSearchTabMyAllianceService with TabServiceCallback(1) and
     * calls myAlliance(). Any index outside 0 to 2 falls to default, starts no request and leaves
     * no callback pending.
     */
    @Override
    public void selectTab(int index) {
        switch (index) {
            case 0:
                MapSearchTabDetailsService mapSearch = AsyncServiceFactory.createAsyncService(MapSearchTabDetailsService.class,
                        new TabServiceCallback(index));
                mapSearch.mapSearchDetails();
                break;
            case 1:
                MapSearchTabMyAllianceService myAlliance = AsyncServiceFactory.createAsyncService(MapSearchTabMyAllianceService.class,
                        new TabServiceCallback(index));
                myAlliance.myAlliance();
                break;
            case 2:
                MapSearchTabScoutingService scouting = AsyncServiceFactory.createAsyncService(MapSearchTabScoutingService.class,
                        new TabServiceCallback(index));
                scouting.mapScouting();
                break;
            default:
                break;
        }
    }
}
