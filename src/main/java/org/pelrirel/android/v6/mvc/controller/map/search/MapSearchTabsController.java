/*
 * Drives the map-search tabs. Each load method starts one search on an async service, and when the
 * answer comes back it wraps it in a ViewAndModel with the view for that kind of result and passes
 * it to the inherited callback. MapSearchOtherAsyncService runs the range-and-distance,
 * independent and abandoned searches. MapSearchAsyncService runs the colonies, military posts,
 * trade posts and special resources lists, and three other services cover alliance players, enemy
 * rally points and alliance holdings. Tab ids and filter arrays go to the services untouched; only
 * the independent search adds a Bundle, and openSearchPlayersAndAlliances answers at once with no
 * data.
 */
package org.pelrirel.android.v6.mvc.controller.map.search;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchAsyncService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchOtherAsyncService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchPlayersFromAlliancesService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchTabMyAllianceService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchTabScoutingService;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchColoniesView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchMilitaryPostsView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchPlayersAndAlliancesView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchPlayersView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchResultHoldings;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchResultIndependantView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchResultRangeAndDistanceView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchSpecialResourcesView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchTradePostsView;
import org.pelrirel.android.v6.mvc.view.map.search.SearchParams;

/**
 * The controller declares no fields of its own. Every result goes through the callback inherited
 * from AbstractController, which is read when each answer arrives.
 */
public class MapSearchTabsController extends AbstractController {
    /**
     * Answers synchronously with a null model, so the players-and-alliances view opens with no
     * loaded data. callback is called directly here, so it must already be set before this call.
     */
    public void openSearchPlayersAndAlliances() {
        ViewAndModel<MapSearchPlayersAndAlliancesEntity> model = new ViewAndModel<>(MapSearchPlayersAndAlliancesView.class, null);
        callback.onResult(model);
    }

    /**
     * Range-and-distance and abandoned searches share MapSearchResultRangeAndDistanceView, so the
     * two methods differ only in which service method runs.
     */
    public void loadResultByRangeAndDistance(int tab, SearchParams[] searchParams) {
        MapSearchOtherAsyncService asyncService = AsyncServiceFactory.createAsyncService(MapSearchOtherAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (MapSearchTabsController.this.callback != null) {
                    // A null result passes this cast as a null model, but any type other than
                    // MapSearchByFilterEntity throws ClassCastException inside the handler.
                    ViewAndModel<MapSearchByFilterEntity> model = new ViewAndModel<>(MapSearchResultRangeAndDistanceView.class, (MapSearchByFilterEntity) result);
                    MapSearchTabsController.this.callback.onResult(model);
                }
            }
        });
        // Each call makes a fresh service and callback, so searches started back to back each
        // deliver their own model. Nothing here orders them, and the first answer to arrive
        // reaches callback first.
        asyncService.searchByRangeAndDistance(tab, searchParams);
    }

    /**
     * The level string is not sent to the service. It rides only in the bundle, under
     * search_result_level, to MapSearchResultIndependantView.
     */
    public void loadResultIndependent(int tab, SearchParams[] searchParams, String level) {
        // The bundle is built before the request and captured as final so the handler can still
        // read it when the answer arrives later.
        final Bundle bundle = new Bundle();
        bundle.putString("search_result_level", level);
        MapSearchOtherAsyncService asyncService = AsyncServiceFactory.createAsyncService(MapSearchOtherAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (MapSearchTabsController.this.callback != null) {
                    MapSearchByFilterEntity entity = (MapSearchByFilterEntity) result;
                    ViewAndModel<MapSearchByFilterEntity> model = new ViewAndModel<>(MapSearchResultIndependantView.class, entity, bundle);
                    MapSearchTabsController.this.callback.onResult(model);
                }
            }
        });
        asyncService.searchIndependent(tab, searchParams);
    }

    /**
     * Reuses the range-and-distance result view. The only difference from
     * loadResultByRangeAndDistance is that searchAbandoned runs on the service.
     */
    public void loadResultAbandoned(int tab, SearchParams[] searchParams) {
        MapSearchOtherAsyncService asyncService = AsyncServiceFactory.createAsyncService(MapSearchOtherAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (MapSearchTabsController.this.callback != null) {
                    ViewAndModel<MapSearchByFilterEntity> model = new ViewAndModel<>(MapSearchResultRangeAndDistanceView.class, (MapSearchByFilterEntity) result);
                    MapSearchTabsController.this.callback.onResult(model);
                }
            }
        });
        asyncService.searchAbandoned(tab, searchParams);
    }

    /**
     * This method and the three below share one shape: a new MapSearchAsyncService per call, tabId
     * and searchParams passed through, and one view class per list type.
     */
    public void loadColoniesResult(int tabId, SearchParams[] searchParams) {
        MapSearchAsyncService asyncService = AsyncServiceFactory.createAsyncService(MapSearchAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (MapSearchTabsController.this.callback != null) {
                    ViewAndModel<MapSearchByFilterEntity> model = new ViewAndModel<>(MapSearchColoniesView.class, (MapSearchByFilterEntity) result);
                    MapSearchTabsController.this.callback.onResult(model);
                }
            }
        });
        asyncService.loadColonies(tabId, searchParams);
    }

    public void loadMilitaryPostsResult(int tabId, SearchParams[] searchParams) {
        MapSearchAsyncService asyncService = AsyncServiceFactory.createAsyncService(MapSearchAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (MapSearchTabsController.this.callback != null) {
                    ViewAndModel<MapSearchByFilterEntity> model = new ViewAndModel<>(MapSearchMilitaryPostsView.class, (MapSearchByFilterEntity) result);
                    MapSearchTabsController.this.callback.onResult(model);
                }
            }
        });
        asyncService.loadMilitaryPosts(tabId, searchParams);
    }

    public void loadTradePostsResult(int tabId, SearchParams[] searchParams) {
        MapSearchAsyncService asyncService = AsyncServiceFactory.createAsyncService(MapSearchAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (MapSearchTabsController.this.callback != null) {
                    ViewAndModel<MapSearchByFilterEntity> model = new ViewAndModel<>(MapSearchTradePostsView.class, (MapSearchByFilterEntity) result);
                    MapSearchTabsController.this.callback.onResult(model);
                }
            }
        });
        asyncService.loadTradePosts(tabId, searchParams);
    }

    public void loadSpecialResourcesResult(int tabId, SearchParams[] searchParams) {
        MapSearchAsyncService asyncService = AsyncServiceFactory.createAsyncService(MapSearchAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (MapSearchTabsController.this.callback != null) {
                    ViewAndModel<MapSearchByFilterEntity> model = new ViewAndModel<>(MapSearchSpecialResourcesView.class, (MapSearchByFilterEntity) result);
                    MapSearchTabsController.this.callback.onResult(model);
                }
            }
        });
        asyncService.loadSpecialResources(tabId, searchParams);
    }

    /**
     * Searches by alliance name instead of by tab and filters, and shows the matching players in
     * MapSearchPlayersView.
     */
    public void loadAllies(String allianceName) {
        MapSearchPlayersFromAlliancesService asyncService = AsyncServiceFactory.createAsyncService(MapSearchPlayersFromAlliancesService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (MapSearchTabsController.this.callback != null) {
                    ViewAndModel<MapSearchPlayersEntity> model = new ViewAndModel<>(MapSearchPlayersView.class, (MapSearchPlayersEntity) result);
                    MapSearchTabsController.this.callback.onResult(model);
                }
            }
        });
        asyncService.mapSearchPlayersView(allianceName);
    }

    /**
     * Enemy rally points and alliance holdings both end in MapSearchResultHoldings, though each
     * comes from its own service.
     */
    public void loadRallyPointEnemy(int tab, SearchParams[] searchParams) {
        MapSearchTabScoutingService asyncService = AsyncServiceFactory.createAsyncService(MapSearchTabScoutingService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (MapSearchTabsController.this.callback != null) {
                    ViewAndModel<MapSearchByFilterEntity> model = new ViewAndModel<>(MapSearchResultHoldings.class, (MapSearchByFilterEntity) result);
                    MapSearchTabsController.this.callback.onResult(model);
                }
            }
        });
        asyncService.loadRallyPointEnemy(tab, searchParams);
    }

    /**
     * Produces the same kind of model as loadRallyPointEnemy, but from
     * MapSearchTabMyAllianceService's myAllianceHoldings.
     */
    public void loadAllianceHoldings(int tab, SearchParams[] searchParams) {
        MapSearchTabMyAllianceService asyncService = AsyncServiceFactory.createAsyncService(MapSearchTabMyAllianceService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (MapSearchTabsController.this.callback != null) {
                    ViewAndModel<MapSearchByFilterEntity> model = new ViewAndModel<>(MapSearchResultHoldings.class, (MapSearchByFilterEntity) result);
                    MapSearchTabsController.this.callback.onResult(model);
                }
            }
        });
        asyncService.myAllianceHoldings(tab, searchParams);
    }
}
