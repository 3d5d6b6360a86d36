/*
 * Starts alliance requests through services from AsyncServiceFactory, each bound to a callback
 * that decides where the result goes. joinAlliance sends the join request, and its callback
 * branches on the outcome. On success it starts a second service that reloads the alliance and
 * hands it to AllianceHomeView. On failure it passes the result to the optional listener.
 * openApplication loads an apply form and routes the result to SolbeToFragment.
 */
package org.pelrirel.android.v6.mvcfork.controller.alliance;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.rankings.WeldaTecController;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.AllianceHomeAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceHomeView;
import org.pelrirel.android.v6.mvcfork.alliance.application.SolbeToFragment;
import org.pelrirel.android.v6.mvcfork.ranking.alliance.RankingAllianceDialog;
import org.pelrirel.android.v6.mvcfork.service.FAllianceAplicationService;
import org.pelrirel.android.v6.mvcfork.service.FWeldaTecAsyncService;

public final class AllianceController extends WeldaTecController {

	/**
	 * A null onJoinError is allowed; a failed join is then dropped without notice.
	 */
	public final void joinAlliance(int applicationId, final RankingAllianceDialog.ResultListener onJoinError) {
		FWeldaTecAsyncService asyncService = AsyncServiceFactory.createAsyncService(FWeldaTecAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {

					@SuppressWarnings("unchecked")
					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						// Results that arrive when no callback is set are ignored, including a
						// successful join, so the home screen is not reloaded in that case.
						if (callback != null) {
							// Assumes the join service always reports a RequestResultEntity; any
							// other type throws ClassCastException here.
							RequestResultEntity resultEntity = (RequestResultEntity) result;
							if (resultEntity.success) {
								// Joined: reload the alliance home screen
								AsyncServiceFactory.createAsyncService(AllianceHomeAsyncService.class,
										new AsyncServiceCallbackForView(controllerCallback, AllianceHomeView.class))
										.loadAlliance();
							} else if (onJoinError != null) {
								onJoinError.onResult(resultEntity);
							}
						}
					}
				});
		// The callback is already attached, so the result of this request reaches the anonymous
		// handler above.
		asyncService.joinAlliance(applicationId);
	}

	/**
	 * Loads the apply form for pid and shows it in SolbeToFragment.
	 */
	public final void openApplication(int pid) {
		// The form goes to SolbeToFragment through the generic view callback, with no handling
		// specific to this controller.
		FAllianceAplicationService asyncService = AsyncServiceFactory.createAsyncService(FAllianceAplicationService.class,
				new AsyncServiceCallbackForView(controllerCallback, SolbeToFragment.class));
		asyncService.loadApplyForm(pid);
	}

}
