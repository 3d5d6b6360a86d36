/*
 * Runs two requests. receiveIncome goes to TorteTixAsyncService, and its result opens WarsTabsView
 * with the returned entity. openAlliance goes to RankingAsyncService, and its result goes to
 * updateListener along with a bundle holding the requested alliance id.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.wars;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.wars.TorteTixAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.tortetix.WarsTabsView;

public final class AllianceWarIncomeController extends BaseController {

	/**
	 * Both ids go to the service unchanged; a null callback drops the result without opening a
	 * view.
	 */
	public final void receiveIncome(int warId, int incomeType) {
		TorteTixAsyncService service = AsyncServiceFactory.createAsyncService(TorteTixAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E entity) {
				if (callback != null) {
					ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(WarsTabsView.class, entity);
					callback.onViewAndModel(viewAndModel);
				}
			}
		});
		service.receiveIncome(warId, incomeType);
	}

	/**
	 * allianceId is final so the anonymous callback can copy it into the result bundle under the
	 * key allianceId; for id 42 the listener gets a bundle with allianceId = 42.
	 */
	public final void openAlliance(final int allianceId) {
		RankingAsyncService rankingAsyncService = AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E entity) {
						Bundle bundle = new Bundle();
						bundle.putInt("allianceId", allianceId);
						updateListener.onViewResult(entity, bundle);
					}
				});
		rankingAsyncService.openAlliance(allianceId);
	}
}
