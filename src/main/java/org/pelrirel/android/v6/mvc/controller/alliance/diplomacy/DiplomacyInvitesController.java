/*
 * Turns alliance diplomacy actions into asynchronous service calls and sends each result to a
 * view. Every method builds a service through AsyncServiceFactory with an anonymous callback that
 * wraps the inherited controllerCallback, then starts the request, and the result arrives later in
 * onServiceResult. Loading invites and accepting or declining one both reopen
 * AllianceDiplomacyTabsView with a Bundle of arguments. Opening an alliance hands its result to
 * updateListener instead.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.diplomacy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.diplomacy.AllianceDiplomacyReceivedSentAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.diplomacy.AllianceDiplomacyTabsView;

public final class DiplomacyInvitesController extends BaseController {

	/**
	 * getReceivedInvites is final so the anonymous callback can still read it when the result
	 * arrives; it shapes both the service request and the tab that gets selected.
	 */
	public final void acceptInvitation(int allianceId, int relationId, boolean acceptOffer, final boolean getReceivedInvites) {
		AllianceDiplomacyReceivedSentAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				AllianceDiplomacyReceivedSentAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						// When callback is null the result is dropped and no view is shown.
						if (callback != null) {
							Bundle args = new Bundle();
							// Tab 1 is the received-invites tab; DiplomacyTabController.selectTab
							// maps index 1 to received invites. Only a player with rights accepts,
							// so the tab host keeps its received and sent tabs (as loadInvites).
							args.putInt("arg_selected_tab", getReceivedInvites ? 1 : 2);
							args.putBoolean("has_rights", true);
							ViewAndModel viewAndModel = new ViewAndModel<E>(AllianceDiplomacyTabsView.class, result,
									args);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		// acceptOffer is passed through unchanged, so this one call covers both accepting and
		// declining. The callback is attached at creation, before the request starts.
		asyncService.acceptDeclineInvitation(allianceId, relationId, acceptOffer, getReceivedInvites);
	}

	public final void loadInvites(boolean getReceivedInvites) {
		AllianceDiplomacyReceivedSentAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				AllianceDiplomacyReceivedSentAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							Bundle args = new Bundle();
							// Unlike acceptInvitation, no selected tab is put in the args, so the
							// tab choice is left to the view; getReceivedInvites only shapes the
							// request.
							args.putBoolean("has_rights", true);
							ViewAndModel viewAndModel = new ViewAndModel<E>(AllianceDiplomacyTabsView.class, result,
									args);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		asyncService.loadReceivedSend(getReceivedInvites);
	}
	
	/**
	 * allianceId is final so the callback can capture it.
	 */
	public final void openAlliance(final int allianceId) {
		RankingAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				RankingAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						// The result bypasses callback and goes to updateListener, paired with a
						// Bundle that holds the requested allianceId under the key "allianceId".
						Bundle bundle = new Bundle();
						bundle.putInt("allianceId", allianceId);
						updateListener.onViewResult(result, bundle);
					}
				});
		asyncService.openAlliance(allianceId);
	}
}
