/*
 * Runs the map search actions and the jumps from search to rankings and espionage. The four search
 * methods share one shape: a MapSearchOtherAsyncService request whose result goes to
 * updateListener for the current view, skipped when no callback is attached. openAlliance and
 * loadScoutingTab instead move to another screen, and each chooses its tab through the
 * "arg_selected_tab" bundle entry.
 */
package org.pelrirel.android.v6.mvcfork.controller.mapsearch;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageTabAsyncService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchOtherAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.ranking.RankingTabsFragment;
import app.spy.EspionageTabsFragment;
import org.pelrirel.android.v6.mvc.view.map.search.SearchParams;

public final class MapSearchController extends BaseController{
	/**
	 * The type and the searchParams array are passed to searchIndependent as they are.
	 */
	public final void searchWithParams(int type, SearchParams[] searchParams) {
		MapSearchOtherAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				MapSearchOtherAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							updateListener.onViewResult(result, null);
						}
					}
				});
		asyncService.searchIndependent(type, searchParams);
	}

	/**
	 * The alliance text is passed to mapSearchPlayersView, and the answer takes the same
	 * updateListener route as the other searches.
	 */
	public final void searchByAlliance(String alliance) {
		MapSearchOtherAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				MapSearchOtherAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							updateListener.onViewResult(result, null);
						}
					}

				});
		asyncService.mapSearchPlayersView(alliance);
	}

	public final void searchPlayersAndAlliances(String text) {
		MapSearchOtherAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				MapSearchOtherAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							updateListener.onViewResult(result, null);
						}
					}

				});
		asyncService.mapSearchPlayersAndAlliances(text);
	}

	/**
	 * Asks the service for coordinates based on the given text, and the answer goes to
	 * updateListener like the search results.
	 */
	public final void loadPlayerCoordinates(String text) {
		MapSearchOtherAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				MapSearchOtherAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							updateListener.onViewResult(result, null);
						}
					}

				});
		asyncService.loadPlayerCoordinates(text);
	}

	/**
	 * Loads the alliance by name and opens the rankings on the alliance tab (index 1) with it, as
	 * the mvc map search does.
	 */
	public final void openAlliance(String allianceName) {
		RankingAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				RankingAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						// Builds a new ViewAndModel for RankingTabsFragment with the loaded
						// alliance as its model and hands it to callback.onViewAndModel. callback
						// must be set, because it is not checked here.
						Bundle bundle = new Bundle();
						bundle.putInt("arg_selected_tab", 1);
						callback.onViewAndModel(new ViewAndModel<Serializable>(RankingTabsFragment.class, result, bundle));
					}
				});
		asyncService.loadAlliance(allianceName);
	}

	/**
	 * Here the generic AsyncServiceCallbackForView does the routing. It receives
	 * EspionageTabsFragment and the bundle naming tab 2, so the arguments must be filled before
	 * the callback is built.
	 */
	public final void loadScoutingTab() {
		Bundle scoutingArguments = new Bundle();
		scoutingArguments.putInt("arg_selected_tab", 2);
		EspionageTabAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				EspionageTabAsyncService.class, new AsyncServiceCallbackForView(controllerCallback,
						EspionageTabsFragment.class, scoutingArguments));
		asyncService.loadScoutingTab();
	}
}
