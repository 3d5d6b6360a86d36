package org.pelrirel.android.v6.mvc.service.market;

import org.pelrirel.android.v6.mvc.entity.market.ExchangeEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the exchange screen; each method is one request.
 */
public interface ExchangeAsyncService extends AsyncService {

	@ServiceMethod("4226")
	ExchangeEntity loadExchange(@Param("type") String type);

	/** Trades amount of the selling resource for the buying one. */
	@ServiceMethod("4731")
	ExchangeEntity doExchange(@Param("sell") String selling, @Param("buy") String buying, @Param("amount") long amount);
}
