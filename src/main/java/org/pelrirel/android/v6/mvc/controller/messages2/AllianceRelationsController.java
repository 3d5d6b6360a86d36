/*
 * Turns two alliance actions into asynchronous service requests: answering a relations offer and
 * opening an alliance through the ranking service. Each method builds its service from
 * AsyncServiceFactory with a callback wrapping controllerCallback and then starts the request.
 * When the result arrives, the model goes to updateListener with a Bundle holding the id the
 * request was made for, so the view can tell which message or alliance the result belongs to.
 */
package org.pelrirel.android.v6.mvc.controller.messages2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.system.MessagesSystemAllianceRelationsAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;

public final class AllianceRelationsController extends BaseController {

	public final void respondToOffer(final int messageId, boolean accept) {
		MessagesSystemAllianceRelationsAsyncService service = AsyncServiceFactory.
				createAsyncService(MessagesSystemAllianceRelationsAsyncService.class, 
						new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
            		public <E extends Serializable> void onServiceResult(E model) {
						if (callback != null) {
			            	Bundle params = new Bundle();
			            	// The id goes into the result bundle under "message_id" so the
			            	// listener can match the result to the message that was answered;
			            	// messageId is final so the anonymous callback can capture it.
			            	params.putInt("message_id", messageId);
			            	updateListener.onViewResult(model, params);
						}
            		}
        		});
		service.acceptDeclineOffer(messageId, accept);
	}
	
	public final void openAlliance(final int allianceId){
		RankingAsyncService service = AsyncServiceFactory
				.createAsyncService(RankingAsyncService.class,
						new AbstractAsyncServiceCallback(controllerCallback) {
					
					@Override
					public <E extends Serializable> void onServiceResult(E model) {
						Bundle params = new Bundle();
						// The key here is "allianceId", spelled differently from "message_id"
						// above, so listeners must read each result with its own exact key.
						params.putInt("allianceId", allianceId);
						updateListener.onViewResult(model, params);
					}
				});
		service.openAlliance(allianceId);
	}
}
