/*
 * Handles the received and sent invitation tabs of alliance diplomacy. Each request runs through
 * an async service built by AsyncServiceFactory. Invitation answers go to callback as a
 * ViewAndModel for AllianceDiplomacyTabsView, with a bundle chosen per action. The alliance lookup
 * instead hands its raw answer and the alliance id to updateListener.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.diplomacy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.diplomacy.AllianceDiplomacyReceivedSentAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.diplomacy.AllianceDiplomacyTabsView;

public class AllianceDiplomacySentReceivedController extends AbstractController {

	/**
	 * Passes all four arguments unchanged to the service. Whatever was chosen, the reply reopens
	 * the tabs view on the received tab. For example, accepting an offer yields
	 * arg_selected_tab=1, which is RECEIVED_TAB.
	 */
	public void acceptDeclineInvitation(int allianceId, int relationId, boolean acceptOffer,
			boolean getReceivedInvites) {
		AllianceDiplomacyReceivedSentAsyncService service = AsyncServiceFactory
				.createAsyncService(AllianceDiplomacyReceivedSentAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(E result) {
								if (callback != null) {
									Bundle bundle = new Bundle();
									bundle.putInt("arg_selected_tab",
											AllianceDiplomacyTabHostController.RECEIVED_TAB);
									ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(
											AllianceDiplomacyTabsView.class, result, bundle);
									callback.onResult(viewAndModel);
								}
							}
						});
		service.acceptDeclineInvitation(allianceId, relationId, acceptOffer, getReceivedInvites);
	}

	/**
	 * Same routing as the alliance lookup in the current-relations controller: raw answer plus an
	 * allianceId bundle to updateListener.
	 */
	public void openAllianceInfo(final int allianceId) {
		RankingAsyncService service = AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						Bundle params = new Bundle();
						params.putInt("allianceId", allianceId);
						updateListener.updateReceived(result, params);
					}
				});
		service.openAlliance(allianceId);
	}

	/**
	 * Unlike the current tab, has_rights is set to true here unconditionally rather than read from
	 * the answer. getReceivedInvites picks received (true) or sent (false).
	 */
	public void reload(boolean getReceivedInvites) {
		AllianceDiplomacyReceivedSentAsyncService service = AsyncServiceFactory
				.createAsyncService(AllianceDiplomacyReceivedSentAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(E result) {
								if (callback != null) {
									Bundle bundle = new Bundle();
									bundle.putBoolean("has_rights", true);
									ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(
											AllianceDiplomacyTabsView.class, result, bundle);
									callback.onResult(viewAndModel);
								}
							}
						});
		service.loadReceivedSend(getReceivedInvites);
	}
}
