/*
 * Handles two actions on an alliance-relations system message: answering an offer and opening the
 * alliance it concerns. Both pass the service result to updateListener together with a Bundle
 * holding the id the request was about. The receiver can use that id to match the result to its
 * message or alliance.
 */
package org.pelrirel.android.v6.mvc.controller.messages.system;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.system.MessagesSystemAllianceRelationsAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;

public class MessageSystemAllianceRelationsController extends AbstractController {

	public void sendOfferAnswer(final int messageId, final boolean accept) {
		MessagesSystemAllianceRelationsAsyncService service = AsyncServiceFactory
				.createAsyncService(MessagesSystemAllianceRelationsAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(E model) {
								// The answer is forwarded to updateListener only while the
								// controller's callback is still set; otherwise it is dropped.
								if (MessageSystemAllianceRelationsController.this.callback != null) {
									Bundle extras = new Bundle();
									// Key styles differ between the two methods, message_id here
									// and allianceId below, so a reader of these extras must use
									// these exact strings.
									extras.putInt("message_id", messageId);
									updateListener.updateReceived(model, extras);
								}
							}
						});
		service.acceptDeclineOffer(messageId, accept);
	}

	public void openAllianceInfo(final int allianceId) {
		// Alliance details come from RankingAsyncService rather than the system-messages service,
		// and unlike sendOfferAnswer this result is forwarded without checking callback.
		RankingAsyncService service = AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E model) {
						Bundle args = new Bundle();
						args.putInt("allianceId", allianceId);
						updateListener.updateReceived(model, args);
					}
				});
		service.openAlliance(allianceId);
	}
}
