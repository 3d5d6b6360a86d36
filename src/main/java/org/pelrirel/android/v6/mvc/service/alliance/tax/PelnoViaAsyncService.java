/*
 * Declares two server calls: loading the alliance tax log, and sending a change made of four int
 * amounts, one each for wood, iron, stone and gold.
 */
package org.pelrirel.android.v6.mvc.service.alliance.tax;

import org.pelrirel.android.v6.mvc.entity.alliance.members.WeldaTecEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.tax.PelnoViaLogEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the pelno via screen; each method is one request.
 */
public interface PelnoViaAsyncService extends AsyncService {

	@ServiceMethod("4026")
	PelnoViaLogEntity loadAllianceTaxes();

	/**
	 * All four amounts are ints, so swapped arguments still compile; keep the wood, iron, stone,
	 * gold order.
	 */
	@ServiceMethod("4667")
	RequestResultEntity loadPelnoViaChange(@Param("wood") int wood, @Param("iron") int iron, @Param("stone") int stone, @Param("gold") int gold);
}
