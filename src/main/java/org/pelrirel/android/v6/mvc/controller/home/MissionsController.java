/*
 * Loads mission data through asynchronous services and routes each result one of two ways.
 * loadMissionTab pairs the result with MissionsView and tab arguments, then hands it to the
 * controller callback. loadMissions forwards the raw result to whatever listener was last stored
 * through setUpdateListener2, so that setter has to run before a result arrives for the result to
 * be seen.
 */
package org.pelrirel.android.v6.mvc.controller.home;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.map.MapController;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsPersonalEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.missions.MissionsAsyncService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.missions.MissionsView;

public class MissionsController extends BaseController {

	/**
	 * Receives the results of loadMissions; while this is still null, those results are dropped.
	 */
	public MapController.ViewResultListener updateListener2;

	public final void setUpdateListener2(MapController.ViewResultListener updateListener) {
		updateListener2 = updateListener;
	}

	/**
	 * Tab 1 requests personal missions and every other index requests alliance missions; the
	 * callback also captures the index to choose the selected tab.
	 */
	public final void loadMissionTab(final int currentTabIndex) {
		final MissionsPersonalService missionsService = AsyncServiceFactory
				.createAsyncService(MissionsPersonalService.class, new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(final E model) {
						if (callback != null) {
							boolean isInAlliance;
							if (model instanceof MissionsPersonalEntity) {
								isInAlliance = ((MissionsPersonalEntity) model).isInAlliance();
							} else {
								// Any model that is not a personal-missions entity, including
								// null, is treated as belonging to an alliance.
								isInAlliance = true;
							}

							final Bundle params = new Bundle();
							params.putBoolean("hasAlliance", isInAlliance);
							// For example, loadMissionTab(2) loads alliance missions and the
							// bundle carries hasAlliance plus arg_selected_tab=1, while index 0 or
							// 1 sets no selected tab.
							if (currentTabIndex == 2) {
								params.putInt("arg_selected_tab", 1);
							}

							final ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(MissionsView.class,
									model, params);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		if (currentTabIndex == 1) {
			missionsService.loadPersonalMissions();
		} else {
			missionsService.loadAllianceMissions();
		}

	}

	public final void loadMissions() {
		final MissionsAsyncService service = AsyncServiceFactory.createAsyncService(MissionsAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(final E model) {
						// A null model or an unset listener drops the result silently.
						if (updateListener2 != null && model != null) {
							updateListener2.onViewResult(model, null);
						}
					}
				});
		service.load();
	}
}
