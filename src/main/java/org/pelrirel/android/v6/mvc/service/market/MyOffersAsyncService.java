/*
 * Declares four offer requests that all reply with a MyOffersEntity: paging back with a String,
 * paging forward with nothing, loading the list, and cancelling one offer by int id.
 */
package org.pelrirel.android.v6.mvc.service.market;

import org.pelrirel.android.v6.mvc.entity.market.MyOffersEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the my offers screen; each method is one request.
 */
public interface MyOffersAsyncService extends AsyncService {

	@ServiceMethod("4236")
	MyOffersEntity loadPreviousOffer(@Param("param0") String param0);

	@ServiceMethod("4237")
	MyOffersEntity loadNextOffer();

	@ServiceMethod("4457")
	MyOffersEntity loadMyOffers();

	/**
	 * The cancel call replies with the same entity type as loadMyOffers.
	 */
	@ServiceMethod("4458")
	MyOffersEntity cancelOffer(@Param("offerId") int offerId);
}
