/*
 * Handles two war-screen actions, each through a one-shot async service. receiveIncome sends an
 * income request for a war and routes the reply to WarsTabsView through the inherited callback.
 * openAllianceInfo loads an alliance through the ranking service and forwards the raw result,
 * along with the alliance id, to updateListener without naming a view.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.wars;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.wars.TorteTixAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.tortetix.WarsTabsView;

public class WarIncomeController extends AbstractController {

	/**
	 * warId and typeOfIncome go to the service as given; the reply is paired with WarsTabsView
	 * whatever its type.
	 */
	public void receiveIncome(int warId, int typeOfIncome) {
		TorteTixAsyncService service = AsyncServiceFactory
				.createAsyncService(TorteTixAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
											WarsTabsView.class, result);
									callback.onResult(viewAndModel);
								}
							}
						});
		service.receiveIncome(warId, typeOfIncome);
	}

	/**
	 * allianceId is final so the anonymous callback can put it into the Bundle under allianceId
	 * when the result comes back.
	 */
	public void openAllianceInfo(final int allianceId) {
		RankingAsyncService service = AsyncServiceFactory.createAsyncService(
				RankingAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// The result always goes to updateListener; no test of callback gates it.
						Bundle params = new Bundle();
						params.putInt("allianceId", allianceId);
						updateListener.updateReceived(result, params);
					}
				});
		service.openAlliance(allianceId);
	}
}
