package org.pelrirel.android.v6.mvc.controller.premium;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;

/**
 * Controller of the diamond purchase screens and offer dialogs; the screen that shows the Actel
 * send states registers as its updateListener.
 */
public class PremiumController extends ActelController {

	/**
	 * Tells the server which offer the player is about to buy; nothing here handles the reply.
	 */
	public void sendIntentionId(String intentionId, boolean isLimitedOffer, PremiumMainAsyncService.RealPrice realPrice) {
		PremiumMainAsyncService service = AsyncServiceFactory.createAsyncService(PremiumMainAsyncService.class, null);
		service.sendIntentionId(intentionId, isLimitedOffer, realPrice);
	}
}
