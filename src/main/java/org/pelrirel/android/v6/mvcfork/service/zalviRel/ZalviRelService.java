package org.pelrirel.android.v6.mvcfork.service.zalviRel;

import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvcfork.entity.zalviRel.ZalviRelEntity;

/**
 * Calls of the travelling merchant (ZalviRel) screen.
 */
public interface ZalviRelService extends AsyncService {

	/**
	 * Buys quantity packs of the merchant's item (its type, pack size and group); answers the
	 * merchant screen.
	 */
	@ServiceMethod("4734")
	ZalviRelEntity buyZalviRelItem(@Param("type") int type, @Param("itemQuantity") int itemQuantity,
			@Param("quantity") int quantity, @Param("group") String group);
}
