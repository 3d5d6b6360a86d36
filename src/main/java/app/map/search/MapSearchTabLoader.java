/*
 * Loads the content for a map-search tab by starting the async service that matches the tab index.
 */
package app.map.search;

import app.callbacks4.TabLoader;
import app.controller.TabScreenController;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchTabDetailsService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchTabMyAllianceService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchTabScoutingService;

public final class MapSearchTabLoader extends TabLoader {
    @Override
    public final void showTab(int index) {
        // Each request gets a ServiceResultAdapter built with the same index, which ties the
        // result to its tab.
        switch (index){
            // Tabs 0 and 1 use the same details service and differ only in the boolean passed to
            // mapSearchDetails.
            case 0: AsyncServiceFactory.createAsyncService(MapSearchTabDetailsService.class, new TabScreenController.ServiceResultAdapter(index)).mapSearchDetails(true); break;
            case 1: AsyncServiceFactory.createAsyncService(MapSearchTabDetailsService.class, new TabScreenController.ServiceResultAdapter(index)).mapSearchDetails(false); break;
            case 2: AsyncServiceFactory.createAsyncService(MapSearchTabMyAllianceService.class, new TabScreenController.ServiceResultAdapter(index)).myAlliance(); break;
            case 3: AsyncServiceFactory.createAsyncService(MapSearchTabScoutingService.class, new TabScreenController.ServiceResultAdapter(index)).mapScouting(); break;
            // Any index outside 0 to 3 starts no request, so the tab gets no content.
            default:break;
        }
    }
}
