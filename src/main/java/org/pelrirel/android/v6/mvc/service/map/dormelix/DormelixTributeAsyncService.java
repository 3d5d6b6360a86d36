/*
 * Declares six dormelix tribute requests that all reply with a DormelixTributeEntity. Each takes
 * int ids, labelled dormelixId, getId, provinceId or id.
 */
package org.pelrirel.android.v6.mvc.service.map.dormelix;

import org.pelrirel.android.v6.mvc.entity.map.dormelix.DormelixTributeEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the dormelix tribute screen; each method is one request.
 */
public interface DormelixTributeAsyncService extends AsyncService {

	@ServiceMethod("4197")
	DormelixTributeEntity freeDormelix(@Param("dormelixId") int dormelixId);

	@ServiceMethod("4198")
	DormelixTributeEntity load(@Param("getId") int getId);

	/**
	 * collectTribute is overloaded: this form sends provinceId with a collectAll flag under 4429,
	 * while the one-argument form below sends a lone id under 4431. Java picks between them by
	 * argument count.
	 */
	@ServiceMethod("4429")
	DormelixTributeEntity collectTribute(@Param("provinceId") int provinceId, @Param("collectAll") boolean collectAll);

	@ServiceMethod("4430")
	DormelixTributeEntity freeDormelixOpennedFromVillage(@Param("provinceId") int provinceId);

	@ServiceMethod("4431")
	DormelixTributeEntity collectTribute(@Param("id") int id);

	@ServiceMethod("4791")
	DormelixTributeEntity levelUp(@Param("dormelixId") int dormelixId);
}
