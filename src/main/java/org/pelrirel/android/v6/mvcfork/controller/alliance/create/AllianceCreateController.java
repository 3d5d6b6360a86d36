/*
 * Handles the create-or-join alliance screen: opening an alliance's profile, creating an alliance
 * and joining one. Results of openAlliance and createAlliance go to updateListener. joinAlliance
 * reads the success flag of the RequestResultEntity: on success it reloads through the inherited
 * loadAlliance, and otherwise it redraws CreateJoinAllianceTabs with the error.
 */
package org.pelrirel.android.v6.mvcfork.controller.alliance.create;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.alliance.home.AllianceHomeController;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.createalliance.CreateAllianceAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvcfork.entity.alliance.createalliance.CreateJoinAllianceEntity;
import org.pelrirel.android.v6.mvcfork.service.FWeldaTecAsyncService;
import org.pelrirel.android.v6.mvcfork.alliance.create.CreateJoinAllianceTabs;

/**
 * Extending AllianceHomeController gives joinAlliance access to loadAlliance after a successful
 * join.
 */
public final class AllianceCreateController extends AllianceHomeController {
	/**
	 * The allianceId returns to the view in the bundle under "allianceId". updateListener must be
	 * set when the result arrives.
	 */
	public final void openAlliance(final int allianceId) {
		RankingAsyncService openAllianceAsyncService = AsyncServiceFactory.createAsyncService(
				RankingAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						Bundle bundle = new Bundle();
						bundle.putInt("allianceId", allianceId);
						updateListener.onViewResult(result, bundle);
					}
				});
		openAllianceAsyncService.openAlliance(allianceId);
	}

	/**
	 * In this override the created model only refreshes the current view, and it is dropped when
	 * no updateListener is set.
	 */
	@Override
	public final void createAlliance(String name) {
		CreateAllianceAsyncService service = AsyncServiceFactory.createAsyncService(
				CreateAllianceAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(E model) {
						if (updateListener != null) {
							updateListener.onViewResult(model, null);
						}
					}
				});
		service.createAlliance(name);
	}

	/**
	 * On failure the caller's model is reused: its messages and error are overwritten with those
	 * of the response, and it is shown again in CreateJoinAllianceTabs. If callback is null
	 * neither branch runs, so a successful join does not reload the alliance either. The result is
	 * cast to RequestResultEntity, so any other type throws ClassCastException.
	 */
	public final void joinAlliance(final int allianceId, final CreateJoinAllianceEntity model) {
		FWeldaTecAsyncService service = AsyncServiceFactory
				.createAsyncService(FWeldaTecAsyncService.class,
						new AbstractAsyncServiceCallback(controllerCallback) {
							@Override
							public final <E extends Serializable> void onServiceResult(E result) {
								if (callback != null) {
									RequestResultEntity res = (RequestResultEntity) result;
									if (res.success) {
										loadAlliance();
									} else {
										model.setMessages(res.getMessages());
										model.setError(res.getError());
										ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(
												CreateJoinAllianceTabs.class, model);
										callback.onResult(viewAndModel);
									}
								}
							}
						});
		service.joinAlliance(allianceId);
	}
}
