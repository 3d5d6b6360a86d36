/*
 * Sends alliance-election requests and routes each reply either to a view or to updateListener.
 * Each method builds a service from AsyncServiceFactory with an anonymous callback that wraps
 * controllerCallback, then starts one request, and the reply arrives later in onServiceResult.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.elections;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.elections.AllianceElectionsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.elections.AllianceElectionsAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.elections.AllianceElectionsView;

public final class AllianceElectionsController extends BaseController {

	public final void vote(final int userId) {
		AllianceElectionsAsyncService service = AsyncServiceFactory
				.createAsyncService(AllianceElectionsAsyncService.class,
						new AbstractAsyncServiceCallback(controllerCallback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// The reply is cast to AllianceElectionsEntity and shown in
								// AllianceElectionsView with no bundle, so a reply of any other
								// type throws ClassCastException.
								ViewAndModel<AllianceElectionsEntity> viewAndModel = new ViewAndModel<AllianceElectionsEntity>(
										AllianceElectionsView.class,
										(AllianceElectionsEntity) result);
								callback.onViewAndModel(viewAndModel);
							}
						});
		// The callback is attached when the service is created, before the request starts, so the
		// reply has a receiver when it comes back.
		service.vote(userId);
	}

	/**
	 * Does not open a view. The player data goes to updateListener with "userId" and the
	 * "fromWeldaTec" flag. Nothing is delivered while callback is null.
	 */
	public final void showPlayer(final int personId) {
		RankingAsyncService service = AsyncServiceFactory
				.createAsyncService(RankingAsyncService.class,
						new AbstractAsyncServiceCallback(controllerCallback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									Bundle bundle = new Bundle();
									bundle.putInt("userId", personId);

									bundle.putBoolean(
											"fromWeldaTec", true);
									// The null check is made on callback, but the data is handed
									// to updateListener.
									updateListener.onViewResult(result, bundle);
								}
							}
						});
		service.openPlayer(personId);
	}
}
