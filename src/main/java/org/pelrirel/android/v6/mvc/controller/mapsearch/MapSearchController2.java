/*
 * Starts map searches and sends each result to a results view. Most methods create an async
 * service of a given class through AsyncServiceFactory.createAsyncService, attach an anonymous
 * AbstractAsyncServiceCallback that wraps controllerCallback, and start the search at once. When
 * the entity arrives, the callback casts it, pairs it with a view class (and sometimes a Bundle)
 * in a ViewAndModel, and passes that to callback.onViewAndModel. Every method returns void, so
 * callers see results only through that callback. Each call makes a fresh service and callback,
 * and the class declares no fields, so searches share no state here.
 */
package org.pelrirel.android.v6.mvc.controller.mapsearch;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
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
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchFragment;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchColoniesView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchSpecialResourcesView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchTradePostsView;
import org.pelrirel.android.v6.mvc.view.map.search.MilitaryPostsSearchView;
import org.pelrirel.android.v6.mvc.view.map.search.HoldingsSearchResultsView;
import org.pelrirel.android.v6.mvc.view.map.search.IndependentCitiesSearchResultsView;
import org.pelrirel.android.v6.mvc.view.map.search.NomadCampsSearchResultsView;
import org.pelrirel.android.v6.mvc.view.map.search.RangeDistanceSearchResultsView;
import org.pelrirel.android.v6.mvc.view.map.search.PlayerSearchResultsView;
import org.pelrirel.android.v6.mvc.view.map.search.SearchParams;

/**
 * Several search kinds share one results view, so that view must handle entities produced by
 * different services.
 */
public final class MapSearchController2 extends BaseController {

    /**
     * Players and alliances
     */

    public final void showPlayersAndAlliances() {
        // Opens without a model (null), so nothing is fetched first and MapSearchFragment must
        // cope with a null entity.
        ViewAndModel<MapSearchPlayersAndAlliancesEntity> viewAndModel = new ViewAndModel<>(
                MapSearchFragment.class, null);
        // This goes straight to controllerCallback without any service, so the view is handed over
        // within this call rather than after a request completes.
        controllerCallback.onViewAndModel(viewAndModel);
    }

    /**
     * Other search options (search by distance,range,level)
     */

    public final void searchByRange(int buildingId, SearchParams[] searchParams) {
        // The service is created and the search started in one chained expression, and no
        // reference to the service is kept afterwards.
        AsyncServiceFactory.createAsyncService(MapSearchOtherAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E entity) {
                        // A null callback drops the result without opening any view, and nothing
                        // else is notified.
                        if (callback != null) {
                            // The cast assumes a MapSearchByFilterEntity; a different entity type
                            // throws ClassCastException.
                            MapSearchByFilterEntity model = (MapSearchByFilterEntity) entity;
                            // This uses the two-argument ViewAndModel, so no Bundle reaches the
                            // results view, unlike searchIndependentWithLevel.
                            ViewAndModel<MapSearchByFilterEntity> viewAndModel = new ViewAndModel<>(
                                    RangeDistanceSearchResultsView.class, model);

                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                }).searchByRangeAndDistance(1, searchParams);
    }

    public final void searchIndependentWithLevel(int buildingId, SearchParams[] searchParams,
            String level) {
        // The level string travels to the results view only through this Bundle, under the key
        // "search_result_level". Any reader must use that exact key.
        final Bundle bundle = new Bundle();
        // A null level is stored as null, since Bundle.putString accepts it. The view then reads
        // back null for the key.
        bundle.putString("search_result_level", level);
        // The Bundle is built before the request starts and captured as a final local, so it is
        // complete when the callback uses it.
        AsyncServiceFactory.createAsyncService(MapSearchOtherAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E entity) {
                        if (callback != null) {
                            MapSearchByFilterEntity model = (MapSearchByFilterEntity) entity;
                            // IndependentCitiesSearchResultsView is the only view in this class
                            // that receives extra arguments through a Bundle.
                            ViewAndModel<MapSearchByFilterEntity> viewAndModel = new ViewAndModel<>(
                                    IndependentCitiesSearchResultsView.class, model, bundle);
                            callback.onViewAndModel(viewAndModel);
                        }
                    }

                }).searchIndependent(1, searchParams);
    }

    /**
     * Nomad camps use MapSearchOtherAsyncService, like the range and independent searches, but
     * open NomadCampsSearchResultsView.
     */
    public final void showNomadCamps(int buildingId, SearchParams[] searchParams) {
        AsyncServiceFactory.createAsyncService(MapSearchOtherAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E entity) {
                        if (callback != null) {
                            MapSearchByFilterEntity model = (MapSearchByFilterEntity) entity;
                            ViewAndModel<MapSearchByFilterEntity> viewAndModel = new ViewAndModel<>(
                                    NomadCampsSearchResultsView.class, model);

                            callback.onViewAndModel(viewAndModel);
                        }
                    }

                }).searchNomadCamps(1, searchParams);
    }

    /**
     * Abandoned results reuse RangeDistanceSearchResultsView, the view searchByRange opens, so
     * that view receives MapSearchByFilterEntity from two different searches.
     */
    public final void showAbandoned(int buildingId, SearchParams[] searchParams) {
        AsyncServiceFactory.createAsyncService(MapSearchOtherAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E entity) {
                        if (callback != null) {
                            MapSearchByFilterEntity model = (MapSearchByFilterEntity) entity;
                            ViewAndModel<MapSearchByFilterEntity> viewAndModel = new ViewAndModel<>(
                                    RangeDistanceSearchResultsView.class, model);

                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                }).searchAbandoned(1, searchParams);
    }

    /**
     * Search settlements
     */

    public final void showColonies(int buildingId, SearchParams[] searchParams) {
        // Here the service is kept in a local variable and the search starts on a separate line,
        // after the callback is attached. The effect matches the chained form used elsewhere.
        MapSearchAsyncService service = AsyncServiceFactory.createAsyncService(
                MapSearchAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E entity) {
                        if (callback != null) {
                            MapSearchByFilterEntity model = (MapSearchByFilterEntity) entity;
                            ViewAndModel<MapSearchByFilterEntity> viewAndModel = new ViewAndModel<>(
                                    MapSearchColoniesView.class, model);
                            // The colonies entity is shown in MapSearchColoniesView with no
                            // Bundle.
                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                });
        // buildingId and the filter array go to the service unchanged; an empty array is passed
        // through as is.
        service.loadColonies(buildingId, searchParams);
    }

    /**
     * Military posts use the same service class as colonies and call loadMilitaryPosts.
     */
    public final void showMilitaryPosts(int buildingId, SearchParams[] searchParams) {
        MapSearchAsyncService service = AsyncServiceFactory.createAsyncService(
                MapSearchAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E entity) {
                        if (callback != null) {
                            MapSearchByFilterEntity model = (MapSearchByFilterEntity) entity;
                            ViewAndModel<MapSearchByFilterEntity> viewAndModel = new ViewAndModel<>(
                                    MilitaryPostsSearchView.class, model);
                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                });
        service.loadMilitaryPosts(buildingId, searchParams);
    }

    /**
     * Trade posts use the same held-service pattern as colonies and military posts; only the load
     * method and the view change.
     */
    public final void showTradePosts(int buildingId, SearchParams[] searchParams) {
        MapSearchAsyncService service = AsyncServiceFactory.createAsyncService(
                MapSearchAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E entity) {
                        if (callback != null) {
                            MapSearchByFilterEntity model = (MapSearchByFilterEntity) entity;
                            ViewAndModel<MapSearchByFilterEntity> viewAndModel = new ViewAndModel<>(
                                    MapSearchTradePostsView.class, model);

                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                });
        // The search starts only after the callback is set on the service, so a result cannot
        // arrive before its handler exists.
        service.loadTradePosts(buildingId, searchParams);
    }

    /**
     * Special resources also use MapSearchAsyncService, but in the chained form, so no service
     * reference survives the call.
     */
    public final void showSpecialResources(int buildingId, SearchParams[] searchParams) {
        AsyncServiceFactory.createAsyncService(MapSearchAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E entity) {
                        if (callback != null) {
                            MapSearchByFilterEntity model = (MapSearchByFilterEntity) entity;
                            ViewAndModel<MapSearchByFilterEntity> viewAndModel = new ViewAndModel<>(
                                    MapSearchSpecialResourcesView.class, model);

                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                }).loadSpecialResources(3, searchParams);
    }

    /**
     * Load alliance players view
     */

    public final void showAlliancePlayers(String allianceId) {
        // This lookup is keyed only by allianceId and yields a MapSearchPlayersEntity rather than
        // a filter entity.
        MapSearchPlayersFromAlliancesService service = AsyncServiceFactory.createAsyncService(
                MapSearchPlayersFromAlliancesService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E entity) {
                        if (callback != null) {
                            // The cast requires a MapSearchPlayersEntity; any other delivered type
                            // throws ClassCastException.
                            MapSearchPlayersEntity model = (MapSearchPlayersEntity) entity;
                            ViewAndModel<MapSearchPlayersEntity> viewAndModel = new ViewAndModel<>(
                                    PlayerSearchResultsView.class, model);

                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                });
        // allianceId goes to the service as is; this class does no null or empty check on it.
        service.mapSearchPlayersView(allianceId);
    }

    /**
     * Scouting posts
     */

    public final void showRallyPointEnemy(int buildingId, SearchParams[] searchParams) {
        // Scouting results come from MapSearchTabScoutingService but open
        // HoldingsSearchResultsView, the same view as showMyAllianceHoldings.
        AsyncServiceFactory.createAsyncService(MapSearchTabScoutingService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E entity) {
                        if (callback != null) {
                            MapSearchByFilterEntity model = (MapSearchByFilterEntity) entity;
                            ViewAndModel<MapSearchByFilterEntity> viewAndModel = new ViewAndModel<>(
                                    HoldingsSearchResultsView.class, model);

                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                }).loadRallyPointEnemy(3, searchParams);
    }

    /**
     * Search in my alliance holdings
     */

    public final void showMyAllianceHoldings(int buildingId, SearchParams[] searchParams) {
        // Alliance holdings come from MapSearchTabMyAllianceService and open
        // HoldingsSearchResultsView with no Bundle.
        AsyncServiceFactory.createAsyncService(MapSearchTabMyAllianceService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E entity) {
                        if (callback != null) {
                            MapSearchByFilterEntity model = (MapSearchByFilterEntity) entity;
                            ViewAndModel<MapSearchByFilterEntity> viewAndModel = new ViewAndModel<>(
                                    HoldingsSearchResultsView.class, model);
                            // This is the last route to a view in the class; like the others, it
                            // only fires when callback is non-null.
                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                }).myAllianceHoldings(2, searchParams);
    }

}
