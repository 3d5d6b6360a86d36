/*
 * Turns actions on the all-spies espionage tab into asynchronous service requests and sends each
 * response back to the screen layer. Each method builds a fresh service through
 * AsyncServiceFactory, passing an anonymous callback that wraps the inherited callback, and then
 * issues the request; the response arrives later in onServiceResult. Paging and retreat results go
 * to the inherited updateListener with a null second argument. Reload and detail results are
 * wrapped in a ViewAndModel that names the view class and are handed to callback.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.IEspionageEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageTabAsyncService;
import app.spy.EspionageTabsFragment;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageView;
import app.map.search.PlayerSearchFragment;

public class EspionageAllTabController extends AbstractController {

	/**
	 * No service request is made here: the player search screen is opened directly through
	 * callback, with a null model and arg_from set to 5.
	 */
	public void openPlayersSearch() {
		final Bundle params = new Bundle();
		params.putInt("arg_from", 5);
		final ViewAndModel<MapSearchPlayersAndAlliancesEntity> viewAndModel = new ViewAndModel<MapSearchPlayersAndAlliancesEntity>(
				PlayerSearchFragment.class, null, params);
		callback.onResult(viewAndModel);
	}

	/**
	 * pageNum is passed to the tab service unchanged, and the page result goes to updateListener
	 * rather than callback, so no new view is requested.
	 */
	public void loadMoreEspionageItems(int pageNum) {
		EspionageTabAsyncService service = AsyncServiceFactory.createAsyncService(EspionageTabAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						EspionageAllTabController.this.updateListener.updateReceived(result, null);
					}
				});
		service.loadEspionageTab(pageNum);
	}

	/**
	 * Uses the same tab service and the same updateListener route as loadMoreEspionageItems; only
	 * the request differs.
	 */
	public void retreatAllSpies() {
		EspionageTabAsyncService service = AsyncServiceFactory.createAsyncService(EspionageTabAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						EspionageAllTabController.this.updateListener.updateReceived(result, null);
					}
				});
		service.retreatAllSpies();
	}

	/**
	 * Loads page 0 and hands the result to callback, wrapped for EspionageTabsFragment, instead of
	 * passing it to updateListener as loadMoreEspionageItems does.
	 */
	public void reloadEspionage() {
		final EspionageTabAsyncService service = AsyncServiceFactory.createAsyncService(EspionageTabAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
								EspionageTabsFragment.class, result);
						EspionageAllTabController.this.callback.onResult(viewAndModel);
					}
				});
		service.loadEspionageTab(0);
	}

	/**
	 * type is final because the anonymous callback reads it later and stores it under espHoldType,
	 * so EspionageView gets the same code that chose the request.
	 */
	public void openEspionage(int id, final int type) {
		EspionageAsyncService service = AsyncServiceFactory.createAsyncService(EspionageAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// The result is cast to IEspionageEntity, and nothing is delivered if
						// callback is null when the response arrives.
						if (EspionageAllTabController.this.callback != null) {
							Bundle params = new Bundle();
							params.putInt("espHoldType", type);
							ViewAndModel<IEspionageEntity> viewAndModel = new ViewAndModel<IEspionageEntity>(
									EspionageView.class, (IEspionageEntity) result, params);
							EspionageAllTabController.this.callback.onResult(viewAndModel);
						}
					}
				});
		// 1 = alliance, 2 = player, 3 = NPC
		switch (type) {
		case 2:
			service.loadEspionagePlayer(id);
			break;
		case 1:
			service.loadEspionageAlliance(id);
			break;
		case 3:
			service.loadEspionageNPC(id);
			break;
		// Any other type value sends no request, so onServiceResult never runs and no view is
		// opened.
		default:
			break;
		}
	}
}
