/*
 * Drives the alliance-player results screen. load fetches the players of an alliance into
 * MapSearchPlayersView, and newSearch reloads the search tab details to start over. Both build a
 * service through AsyncServiceFactory with the inherited callback, and deliver a ViewAndModel only
 * while that callback is set.
 */
package org.pelrirel.android.v6.mvc.controller.map.search;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchPlayersFromAlliancesService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchTabDetailsService;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchPlayersView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchFragment;

public class MapSearchPlayersResultController extends AbstractController {

	/**
	 * Makes the same request to the same view as
	 * MapSearchPlayersAndAlliancesController.loadAlliance; the answer is cast to
	 * MapSearchPlayersEntity.
	 */
	public void load(String allianceName) {
		MapSearchPlayersFromAlliancesService service = AsyncServiceFactory
				.createAsyncService(
						MapSearchPlayersFromAlliancesService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// When no callback is set, the result is dropped and nothing is
								// delivered.
								if (callback != null) {
									ViewAndModel<MapSearchPlayersEntity> viewAndModel = new ViewAndModel<MapSearchPlayersEntity>(
											MapSearchPlayersView.class,
											(MapSearchPlayersEntity) result);
									callback.onResult(viewAndModel);
								}
							}
						});
		service.mapSearchPlayersView(allianceName);
	}

	/**
	 * Issues the same details request as MapSearchPlayersAndAlliancesController.cancel, but shows
	 * the uncast result in MapSearchFragment with no bundle.
	 */
	public void newSearch() {
		MapSearchTabDetailsService service = AsyncServiceFactory
				.createAsyncService(MapSearchTabDetailsService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// The same null check guards this answer; without a callback,
								// MapSearchFragment is never opened.
								if (callback != null) {
									ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
											MapSearchFragment.class, result);
									callback.onResult(viewAndModel);
								}
							}
						});
		service.mapSearchDetails();
	}
}
