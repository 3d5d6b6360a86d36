package org.pelrirel.android.v6.mvc.service.barbarians;

import org.pelrirel.android.v6.mvc.entity.barbarians.BarbarianSpecialOfferClaimedEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the barbarian special offer (the chest bought with diamonds); each method is one
 * request.
 */
public interface BarbarianSpecialOfferAsyncService extends AsyncService {

	/** Buys the offered chest; the answer holds the rewards it gave. */
	@ServiceMethod("4818")
	BarbarianSpecialOfferClaimedEntity claimBarbarianOffer(@Param("chestId") int chestId);
}
