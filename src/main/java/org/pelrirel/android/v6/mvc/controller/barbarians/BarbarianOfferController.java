package org.pelrirel.android.v6.mvc.controller.barbarians;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.barbarians.BarbarianSpecialOfferAsyncService;

/**
 * Controller of the barbarian special offer dialog: the claim answer goes back to the dialog
 * through updateListener, no view is opened.
 */
public class BarbarianOfferController extends BaseController {

	public final void claimOffer(int chestId) {
		AsyncServiceFactory.createAsyncService(BarbarianSpecialOfferAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (updateListener != null) {
							updateListener.onViewResult(result, null);
						}
					}
				}).claimBarbarianOffer(chestId);
	}
}
