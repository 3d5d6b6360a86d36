package org.pelrirel.android.v6.mvc.service.specialOffers;

import org.pelrirel.android.v6.mvc.entity.specialOffers.DrawingDownOfferEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the drawing-down offer screen; each method is one request.
 */
public interface DrawingDownOfferService extends AsyncService {

	/** Buys the current drawing-down offer with diamonds; the answer is the offer's new state. */
	@ServiceMethod("4950")
	DrawingDownOfferEntity buyOffer();
}
