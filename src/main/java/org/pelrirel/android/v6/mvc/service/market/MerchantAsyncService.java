/*
 * Declares five merchant requests that all reply with a MerchantEntity. They cover a tab load by
 * int, previous and next paging, and two instant sells built from a ResourceInstant, one of which
 * adds a leading boolean.
 */
package org.pelrirel.android.v6.mvc.service.market;

import org.pelrirel.android.v6.mvc.entity.market.MerchantEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvc.view.market.ResourceInstant;

/**
 * Server calls for the merchant screen; each method is one request.
 */
public interface MerchantAsyncService extends AsyncService {

	/**
	 * Follows the market paging pattern: previous sends a String labelled param0, and next sends
	 * nothing.
	 */
	@ServiceMethod("4233")
	MerchantEntity loadPrevious(@Param("param0") String param0);

	@ServiceMethod("4234")
	MerchantEntity loadNext();

	@ServiceMethod("4235")
	MerchantEntity loadMerchantTab(@Param("param0") int param0);

	@ServiceMethod("4455")
	MerchantEntity instantSell(@Param("resourceInstant") ResourceInstant resourceInstant);

	@ServiceMethod("4456")
	MerchantEntity instantSellByItem(@Param("param0") boolean param0, @Param("resourceInstant") ResourceInstant resourceInstant);
}
